package com.galtenor.kxqp.model

/**
 * Parsed from the "zendeskSwitch" key of the switch response; all behaviour comes from Switch.
 */
class ZendeskSwitch : Switch()
