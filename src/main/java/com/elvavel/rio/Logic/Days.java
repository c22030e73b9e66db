/*
 * The days of the Games, 3 to 21 August 2016, in order: the ordinal plus 3 is the day of the month.
 */
package com.elvavel.rio.Logic;

public enum Days {
    AUGUST_3,
    AUGUST_4,
    AUGUST_5,
    AUGUST_6,
    AUGUST_7,
    AUGUST_8,
    AUGUST_9,
    AUGUST_10,
    AUGUST_11,
    AUGUST_12,
    AUGUST_13,
    AUGUST_14,
    AUGUST_15,
    AUGUST_16,
    AUGUST_17,
    AUGUST_18,
    AUGUST_19,
    AUGUST_20,
    AUGUST_21
}
