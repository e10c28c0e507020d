/*
 * Carries a verification result: return code, ticket, random string and identifiers.
 */
package com.solvirio.autostreets.entity

class VerificationData (
     var ret: Int = 0
    ,var ticket: String? = null
    ,var captchaAppId: String? = null
    ,var appSecretKey: String? = null
    ,var randstr: String? = null
    ,var bizState: String? = null

)
