/*
 * Holds integer IDs for Android plural resources as compile-time constants, one public static
 * final field each, in an abstract class with no instance members. Values rise by one per field in
 * name order, except that 2131886102 and 2131886105 belong to no field here.
 */
package com.daltanex.project.ldp;

public abstract class R$plurals {
    /**
     * Each value is a constant variable, so javac copies it into every class that reads it, and a
     * caller keeps the old number until it is recompiled. Android looks up a plural resource by an
     * ID such as this one together with a count.
     */
    public static final int bathrooms = 2131886080;
    public static final int bathrooms_label = 2131886081;
    public static final int bathrooms_wordcap_plus = 2131886082;
    public static final int bedrooms_abbreviation = 2131886083;
    public static final int garages = 2131886084;
    public static final int garages_label = 2131886085;
    public static final int garages_short = 2131886086;
    public static final int garages_wordcap_short_plus = 2131886087;
    public static final int hour = 2131886088;
    public static final int ldp_bathroom_suffix = 2131886089;
    public static final int ldp_bedroom_suffix = 2131886090;
    public static final int ldp_parking_space_suffix = 2131886091;
    public static final int ldp_updated_day = 2131886092;
    public static final int ldp_updated_hour = 2131886093;
    public static final int ldp_updated_minute = 2131886094;
    public static final int ldp_updated_month = 2131886095;
    public static final int ldp_updated_second = 2131886096;
    public static final int ldp_updated_week = 2131886097;
    public static final int ldp_updated_year = 2131886098;
    public static final int minute = 2131886099;
    public static final int minute_elapsed = 2131886100;
    public static final int mtrl_badge_content_description = 2131886101;
    public static final int parking_spaces = 2131886103;
    public static final int property = 2131886104;
    public static final int rooms = 2131886106;
    public static final int rooms_label = 2131886107;
    public static final int rooms_wordcap_plus = 2131886108;
    public static final int see_x_suggested_properties = 2131886109;
}
