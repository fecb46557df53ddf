package com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData

/**
 * Runs the added steps in order; if one fails, that step and all previously
 * completed steps are rolled back (most recent first) and the error is rethrown.
 */
internal class CompensatingTransaction {
    private val steps: ArrayList<SaveAccountDataCallback> = ArrayList()

    @Synchronized
    fun addStep(step: SaveAccountDataCallback): CompensatingTransaction {
        steps.add(step)
        return this
    }

    @Synchronized
    fun execute() {
        // subList is a live view, not a copy. Adding a step while this loop runs would break
        // iteration, and the shared lock stops other threads from doing that.
        val commits = steps.subList(0, steps.size)
        val successSteps = ArrayList<SaveAccountDataCallback>()
        for (step in commits) {
            try {
                step.onSuccess()
                // Inserting at the front keeps the rollback order newest first.
                successSteps.add(0, step)
            } catch (e: Throwable) {
                try {
                    // The failing step's own rollback runs too, since it may have partly applied.
                    step.perform()
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                }
                for (successStep in successSteps) {
                    try {
                        successStep.perform()
                    } catch (e2: Throwable) {
                        e2.printStackTrace()
                    }
                }
                // Rollback errors are only printed, so the caller always receives the original
                // failure.
                throw e
            }
        }
    }
}
