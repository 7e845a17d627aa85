/*
 * Gson TypeToken carrying the List<String> type for deserializing JSON string arrays.
 */
package com.galtenor.kxqp.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IncompatibleBroadcastUtil$1 extends TypeToken<List<String>>
{

    IncompatibleBroadcastUtil$1()
    {
    }
}
