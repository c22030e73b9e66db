/*
 * Sports in the schedule. Both name and position matter, since names match database columns and
 * ordinals pick string and drawable resources; adding entries anywhere but the end shifts the
 * ordinals after them.
 */
package com.elvavel.rio.Logic;

public enum SportArt {
    ARCHERY,
    ATHLETICS,
    BADMINTON,
    BASKETBALL,
    BOXING,
    CANOE_SLALOM,
    CANOE_SPRINT,
    CYCLING_ROAD,
    CYCLING_TRACK,
    CYCLING_BMX,
    CYCLING_MOUNTAIN_BIKE,
    DIVING,
    EQUESTRIAN,
    FENCING,
    HOCKEY,
    FOOTBALL,
    GOLF,
    ARTISTIC_GYMNASTICS,
    RHYTHMIC_GYMNASTICS,
    TRAMPOLINE_GYMNASTICS,
    HANDBALL,
    JUDO,
    MODERN_PENTATHLON,
    ROWING,
    RUGBY_SEVENS,
    SAILING,
    SHOOTING,
    SWIMMING,
    SYNCHRONISED_SWIMMING,
    TABLE_TENNIS,
    TAEKWONDO,
    TENNIS,
    TRIATHLON,
    BEACH_VOLLEYBALL,
    VOLLEYBALL,
    WATER_POLO,
    WEIGHTLIFTING,
    WRESTLING,
    OPENING_CEREMONY
}
