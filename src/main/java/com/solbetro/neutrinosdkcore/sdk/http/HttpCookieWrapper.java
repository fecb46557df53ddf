/*
 * Wraps a java.net.HttpCookie so that it can be saved with Java serialization through
 * Externalizable, and gives read access to its attributes plus a comment setter. writeExternal
 * writes nine attributes in a fixed order, and readExternal reads them back in that same order to
 * build a new HttpCookie. The stream carries no field names, so the two methods must change
 * together. Comment and comment URL are not written, so they are lost on a round trip.
 */
package com.solbetro.neutrinosdkcore.sdk.http;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class HttpCookieWrapper implements Externalizable {
    /**
     * Null after the no-arg constructor until readExternal assigns it; every delegating getter
     * dereferences it, so calling one earlier throws NullPointerException.
     */
    private HttpCookie httpCookie;

    /**
     * Externalizable deserialization needs this public no-arg constructor, then calls readExternal
     * to fill the cookie.
     */
    public HttpCookieWrapper() {
    }

    public HttpCookieWrapper(HttpCookie httpCookie) {
        this.httpCookie = httpCookie;
    }

    public HttpCookie getEntry() {
        return httpCookie;
    }

    public String getDomain() {
        return httpCookie.getDomain();
    }

    public String getComment() {
        return httpCookie.getComment();
    }

    public void setComment(String comment) {
        httpCookie.setComment(comment);
    }

    public boolean getSecure() {
        return httpCookie.getSecure();
    }

    public String getPortlist() {
        return httpCookie.getPortlist();
    }

    public boolean hasExpired() {
        return httpCookie.hasExpired();
    }

    public String getPath() {
        return httpCookie.getPath();
    }

    public String getValue() {
        return httpCookie.getValue();
    }

    public String getName() {
        return httpCookie.getName();
    }

    public int getVersion() {
        return httpCookie.getVersion();
    }

    public boolean getDiscard() {
        return httpCookie.getDiscard();
    }

    public long getMaxAge() {
        return httpCookie.getMaxAge();
    }

    public String getCommentURL() {
        return httpCookie.getCommentURL();
    }

    @Override
    public String toString() {
        return "HttpCookieWrapper{" +
                "httpCookie=" + httpCookie +
                '}';
    }

    /**
     * Keeps the input order and makes one wrapper per element, null elements included; a null list
     * throws NullPointerException at cookies.size().
     */
    public static List<HttpCookieWrapper> parseFromCookiesList(List<HttpCookie> cookies) {
        List<HttpCookieWrapper> httpCookieWrappers = new ArrayList<HttpCookieWrapper>(cookies.size());
        for (HttpCookie cookie : cookies) {
            httpCookieWrappers.add(new HttpCookieWrapper(cookie));
        }
        return httpCookieWrappers;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Name and value are taken as read, so an empty string stays empty; only domain, path and
        // port list turn "" back into null.
        String name = in.readUTF();
        String value = in.readUTF();
        String domain = emptyToNull(in.readUTF());
        long maxAge = in.readLong();
        String path = emptyToNull(in.readUTF());
        String portlist = emptyToNull(in.readUTF());
        boolean discard = in.readBoolean();
        int version = in.readInt();
        boolean secure = in.readBoolean();
        // The cookie is created first because name and value are only accepted through the
        // constructor; HttpCookie rejects an illegal name with IllegalArgumentException.
        httpCookie = new HttpCookie(name, value);
        httpCookie.setDiscard(discard);
        httpCookie.setDomain(domain);
        httpCookie.setPath(path);
        httpCookie.setPortlist(portlist);
        httpCookie.setSecure(secure);
        httpCookie.setVersion(version);
        httpCookie.setMaxAge(maxAge);
    }

    /**
     * A null domain, path or port list is written as an empty string, because writeUTF throws on
     * null and on strings over 65535 encoded bytes.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeUTF(getName()); // name
        out.writeUTF(getValue());// value
        out.writeUTF(nullToEmpty(getDomain())); // domain
        out.writeLong(getMaxAge()); // maxAge
        out.writeUTF(nullToEmpty(getPath())); // path
        out.writeUTF(nullToEmpty(getPortlist())); // portList
        out.writeBoolean(getDiscard()); // discard
        out.writeInt(getVersion()); // version
        out.writeBoolean(getSecure()); // secure
    }

    /**
     * Pairs with emptyToNull: null becomes "" on write and null again on read, so a domain that
     * really was "" also comes back as null.
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String emptyToNull(String s) {
        return s.isEmpty() ? null : s;
    }
}
