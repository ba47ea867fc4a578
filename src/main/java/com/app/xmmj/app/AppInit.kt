/*
 * Runs app.initApplication() only if the saved first_login flag is true; a missing flag counts as
 * false.
 */
package com.app.xmmj.app

import com.app.xmmj.db.SPUtils

object AppInit {

    fun initApplication(app: App) {
        val firstLogin = SPUtils.get(app, "first_login", false) as Boolean
        if (firstLogin) {
            app.initApplication()
        }
    }
}
