/*
 * Holds one signal as a plain record: the constructor fills every field at once, getters hand
 * values back unchanged, and only the three alert values can change afterwards through their
 * setters. No method interprets, parses or checks any value, so meaning and validation rest with
 * the code that builds and reads these objects.
 */
package misalio.forexprecision;

public class class_signal {
    private String signal_ID;
    private String chart_name;

    private String chart_timerange;

    /**
     * The entry and stop levels are kept as Strings, so no numeric parsing happens here and a
     * reader gets back exactly the text that was passed in.
     */
    private String entry;
    private String first_profit_stop;
    private String first_stop_loss;

    private String second_profit_stop;
    private String third_profit_stop;
    private String max_reached_level;


    /**
     * These int fields hold whatever codes the caller supplies; nothing in this class limits or
     * decodes them.
     */
    private int profit_in_pips;
    private int current_status;
    private String signal_received;
    private int signal_was_succesful;
    private int signal_irany;
    private String lang_code;
    private int paid_verzio;


    /**
     * The alert values are the only fields with setters, so they are the only state that can
     * change after construction.
     */
    private int alert_one_ON;
    private int alert_two_ON;
    private int alert_three_ON;

/**
 * The parameter order differs from the field order: the second and third profit stops and
 * max_reached_level come after paid_verzio. Many neighbouring parameters share the type String or
 * int, so a swapped argument still compiles and is stored silently in the wrong field.
 */
public class_signal (String signal_ID,
                    String chart_name,
                    String chart_timerange,

                    String entry,
                    String first_profit_stop,
                    String first_stop_loss,
                    int profit_in_pips,
                    int current_status,
                    String signal_received,

                    int signal_was_succesful,
                    int signal_irany,
                    String lang_code,
                    int paid_verzio,

                    String second_profit_stop,
                    String third_profit_stop,
                    String max_reached_level,

                    int alert_one_ON,
                    int alert_two_ON,
                    int alert_three_ON){

    this.signal_ID                  = signal_ID;
    this.chart_name                 = chart_name;
    this.chart_timerange            = chart_timerange;

    this.entry                      = entry;
    this.first_profit_stop          = first_profit_stop;
    this.first_stop_loss            = first_stop_loss;

    this.profit_in_pips             =  profit_in_pips;
    this.current_status             = current_status;
    this.signal_received            = signal_received;

    this.signal_was_succesful       = signal_was_succesful;
    this.signal_irany               = signal_irany;
    this.lang_code                  = lang_code;
    this.paid_verzio                = paid_verzio;

    this.second_profit_stop         = second_profit_stop;
    this.third_profit_stop          = third_profit_stop;
    this.max_reached_level          = max_reached_level;

    this.alert_one_ON               = alert_one_ON;
    this.alert_two_ON               = alert_two_ON;
    this.alert_three_ON             = alert_three_ON;


}

    /**
     * Getters return the stored values directly; since String is immutable, callers cannot alter a
     * signal through them.
     */
    public String get_signal_ID (){
        return this.signal_ID;
    }

    public String get_chart_name (){
        return this.chart_name;
    }

    public String get_entry (){
        return this.entry;
    }

    public String get_first_profit_stop (){
        return this.first_profit_stop;
    }

    public String get_first_stop_loss (){
        return this.first_stop_loss;
    }

    public int get_profit_in_pips (){
        return this.profit_in_pips;
    }

    public int get_current_status (){
        return this.current_status;
    }

    public String get_signal_received (){
        return this.signal_received;
    }

    public int get_signal_irany(){
        return this.signal_irany;
    }

    public String get_second_profit_stop (){
        return this.second_profit_stop;
    }

    public String get_third_profit_stop (){
        return this.third_profit_stop;
    }

    public String get_max_reached_level (){
        return this.max_reached_level;
    }

    public int get_alert_one_ON (){
        return this.alert_one_ON;
    }
    public int get_alert_two_ON (){
        return this.alert_two_ON;
    }
    public int get_alert_three_ON (){
        return this.alert_three_ON;
    }


    /**
     * Setters accept any int and overwrite the old value without a check or notification.
     */
    public void set_alert_one_ON (int value){
        this.alert_one_ON = value;
    }
    public void set_alert_two_ON (int value){
        this.alert_two_ON = value;
    }
    public void set_alert_three_ON (int value){
        this.alert_three_ON = value;
    }

}
