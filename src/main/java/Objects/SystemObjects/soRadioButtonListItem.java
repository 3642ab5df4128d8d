/*
 * Describes one radio-list entry. The two factories differ only in the text they fill:
 * initWithText stores a language key, initWithDirectText stores literal text. The other text
 * field, the icons, the colors, Selected and isHidden keep their defaults.
 */
package Objects.SystemObjects;

import android.graphics.Color;

public class soRadioButtonListItem
{
    public boolean Selected;
    public String ItemIcon;
    public String ItemLangKey;
    public int ItemIndex;
    public String ItemSelectedIcon;
    public String ItemDirectText;
    public Color SelectedBackColor;
    public Color SelectedBorderColor;
    public boolean isHidden;

    public static soRadioButtonListItem initWithText(String title, int index)
    {
        soRadioButtonListItem item = new soRadioButtonListItem();
        item.ItemLangKey = title;
        item.ItemIndex=index;
        return item;
    }
    public static soRadioButtonListItem initWithDirectText(String title, int index)
    {
        soRadioButtonListItem item = new soRadioButtonListItem();
        item.ItemDirectText = title;
        item.ItemIndex=index;
        return item;
    }
}
