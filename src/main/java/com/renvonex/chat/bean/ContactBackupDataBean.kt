/*
 * Holds a versioned list of contact backup entries, each with an alias, key strings, tags from a
 * fixed enum and free-form user tags.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.util.NotProguard

@NotProguard
class ContactBackupDataBean(
        val version: Int = 1,
        val renvonex: String = "contact-backup-data",
        val data: List<ContactBackup>
) {

  @NotProguard
  class ContactBackup constructor(
          val alias: String,
          var publicKey: String,
          var privateKey: String,
          var systemTag: List<SystemTag>,
          val userTag: List<String>
  ) {
    /**
     * Fills both key strings with empty text and gives no system tags; the var fields can be set
     * afterwards.
     */
    constructor(alias: String, userTag: List<String>) : this(alias, "", "", listOf(), userTag)
  }

  @NotProguard
  enum class SystemTag {
    blacklist, topping, group, notdisturb
  }

  companion object
}
