/*
 * Holds one help entry: the constructor stores a title, two texts and an int image value, and the
 * four getters return them unchanged.
 */
package misalio.forexprecision;

public class class_help {
    private String  help_Title;
    private String  help_Szoveg;
    private int     help_Image;
    private String  help_image_alatti_Szoveg;

    /**
     * Each argument is stored as given, with no null or range check, so a null text comes back as
     * null from its getter.
     */
    public class_help(String        help_Title,
                      String        help_Szoveg,
                      int           help_Image,
                      String        help_image_alatti_Szoveg){

        this.help_Title = help_Title;
        this.help_Szoveg = help_Szoveg;
        this.help_Image = help_Image;
        this.help_image_alatti_Szoveg = help_image_alatti_Szoveg;
    }
    public String get_help_Title(){
        return help_Title;
    }
    public String get_help_Szoveg(){
        return help_Szoveg;
    }
    public int get_help_Image(){
        return help_Image;
    }
    public String get_help_image_alatti_Szoveg(){
        return help_image_alatti_Szoveg;
    }



}
