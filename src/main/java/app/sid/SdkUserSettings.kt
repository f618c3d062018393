package app.sid

import sid.sdk.init.SID

class SdkUserSettings {

    /**
     * Passes only userID; other main settings are not given here.
     */
    fun setUserId(userId: String){
        SID.Settings.setMainSettings(userID = userId)
    }
}
