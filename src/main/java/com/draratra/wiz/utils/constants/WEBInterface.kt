/*
 * Declares lookups for a credential object, by id or the latest one, each possibly absent.
 */
package com.draratra.wiz.utils.constants

interface WEBInterface {

    fun getCredentialObjectById(id: Int): NetworkConstants.WEB.CredentialObject?
    fun getLatestCredentialObject(): NetworkConstants.WEB.CredentialObject?
}
