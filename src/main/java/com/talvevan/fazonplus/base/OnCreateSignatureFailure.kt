/*
 * Runnable that crashes the calling thread with IllegalStateException when run.
 */
package com.talvevan.fazonplus.base

object OnCreateSignatureFailure : Runnable {
  override fun run() {
    throw IllegalStateException("Signature failure!")
  }
}
