/*
 * Marker subtype of Switch for the anr entry of FunctionSwitchResponse.
 */
package com.galtenor.kxqp.model

class AnrTraceSwitch : Switch()
