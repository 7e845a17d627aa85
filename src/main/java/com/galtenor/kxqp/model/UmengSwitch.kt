/*
 * Adds nothing to Switch, but its different class means it never equals one.
 */
package com.galtenor.kxqp.model

class UmengSwitch : Switch()
