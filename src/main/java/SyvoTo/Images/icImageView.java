/*
 * Shows a drawable, looked up by name, as the background of a button that can't be clicked and is
 * disabled. The constructor stores the context, reads _ImageName and _Hidden from XML, and calls
 * setupView. setupView applies visibility, disables the view, and resolves the image through
 * DesignUtility. A name with no resource, or a lookup that throws, leaves the current background
 * in place. A null or empty name clears the background.
 */
package SyvoTo.Images;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.mobile.android.icrypex.R;

public class icImageView extends AppCompatButton
{
    Context context;
    public String _ImageName;
    boolean _Hidden;
    
    public icImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    
        AppDelegate.setAppContextIfNull(context);
    
        setClickable(false);
    
        // The context must be stored before setupView runs, because setImageName uses it to load
        // the drawable.
        this.context = context;
        
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            _ImageName = attributes.getString(R.styleable.customComponentAttrs__ImageName);
            _Hidden = attributes.getBoolean(R.styleable.customComponentAttrs__Hidden, false);
        } finally {
            attributes.recycle();
        }
        
        setupView();
    }
    
    public void setupView(){
        setHidden(_Hidden);
        setEnabled(false);
        setImageName(_ImageName);
    }
    
    public void setImageName(String imageName){
        _ImageName = imageName;
        
        if(!Utility.StringIsNullOrEmpty(imageName)){
            try{
                // A result of -1 means no drawable matches the name, so the background is left as
                // it was.
                if(DesignUtility.getDrawableResId(imageName) != -1){
                    Drawable drawable = context.getDrawable(DesignUtility.getDrawableResId(imageName));
                    
                    if(drawable != null)
                        setBackgroundDrawable(drawable);
                }
                
                
            }catch (Exception ignored){ }
        }else{
            // A null or empty name removes any background drawable.
            setBackgroundDrawable(null);
        }
    }
    
    public void setHidden(boolean hidden){

      // INVISIBLE hides the image but keeps its space in the layout.
      if (hidden)
          setVisibility(View.INVISIBLE);
      else
          setVisibility(View.VISIBLE);
    }
}
