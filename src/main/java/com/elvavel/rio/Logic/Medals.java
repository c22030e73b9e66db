/*
 * Medal grades, matched by name against stored medal strings.
 */
package com.elvavel.rio.Logic;

public enum Medals {
    GOLD,
    SILVER,
    BRONZE
}
