package com.renvonex.chat.bean

import com.renvonex.chat.util.NotProguard

/**
 * The defaults differ from ContactBackupDataBean only in the renvonex tag value.
 */
@NotProguard
class ContactBackupSummary(
        val version: Int = 1,
        val renvonex: String = "contact-backup-summary",
        val data: Summary
) {

  @NotProguard
  class Summary(
          val backupTime: Long,
          val count: Count
  )

  @NotProguard
  class Count(
          val contact: Long,
          val blacklist: Long,
          val group: Long
  )
}
