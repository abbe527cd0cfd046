/*
 * Nests the message templates under a top-level "messages" key.
 */
package org.rensalix.shadowboarders.config

data class BorderMainConfigWrapper(
    val messages: BorderMainMessages = BorderMainMessages()
)
