package com.draratra.wiz.front.activities.AboutWiz

/**
 * One row of the About list: the text shown and the web address it opens.
 */
class ExternalLinkItem(val text: String, val url: String)
