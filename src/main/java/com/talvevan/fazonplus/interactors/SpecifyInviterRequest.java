/*
 * Immutable request carrying the inviter's id, with equality and hashing based on that id alone.
 */
package com.talvevan.fazonplus.interactors;

public final class SpecifyInviterRequest {

    private final long inviterId;

    @Override
    public String toString() {
        // The string labels the field as id.
        return "SpecifyInviterRequest(id=" + this.inviterId + ")";
    }

    @Override
    public int hashCode() {
        long value = this.inviterId;
        // Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode
        // does. For example, id 5 gives 5 and id 1L<<32 gives 1.
        return (int) (value ^ value >>> 32);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SpecifyInviterRequest) {
                SpecifyInviterRequest request = (SpecifyInviterRequest) other;
                if (this.inviterId == request.inviterId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final long getInviterId() {
        return this.inviterId;
    }

    public SpecifyInviterRequest(long inviterId) {
        super();
        this.inviterId = inviterId;
    }
}
