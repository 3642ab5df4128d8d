/*
 * Lazily created singleton that holds the server's feature flags and answers whether a named
 * feature is on. defaultManager gives a new instance an empty container and the staking feature
 * name. Features replaces the container with each successful response, and the lookup methods scan
 * it by name. Setting a delegate with a callback triggers one refresh when foreGroundState is 1,
 * and the callback is told true either way.
 */
package Managers;

import Delegates.pActionListenerCallback;
import Delegates.pActionOkCallBack;
import Delegates.pFeaturesDelegate;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.coServiceResult;
import Objects.Features.ionFeature;
import Objects.Features.ionFeatureContainer;

import Service.NewApi.SrvFeatures;

import Util.DateUtility;
import Util.Utility;

public class mnFeaturesManager
{
    private static mnFeaturesManager featureManager;
    boolean enterBackground;
    public ionFeatureContainer featureContainer;
    pFeaturesDelegate featuresDelegate;
    int foreGroundState;
    public String stakingText;
    
    /**
     * Initialization runs inside the synchronized block, so no caller sees the instance before its
     * container and staking name are set.
     */
    public static synchronized mnFeaturesManager defaultManager() {
        if (mnFeaturesManager.featureManager == null) {
            (mnFeaturesManager.featureManager = new mnFeaturesManager()).initialize();
        }
        return mnFeaturesManager.featureManager;
    }
    
    void initialize() {
        this.featureContainer = new ionFeatureContainer();
        this.stakingText = "staking";
    }
    
    public void setFeaturesDelegate(final pFeaturesDelegate featuresDelegate, final pActionOkCallBack pActionOkCallBack) {
        this.featuresDelegate = featuresDelegate;
        if (pActionOkCallBack != null) {
            // Refresh the feature flags once after returning to the foreground
            if (this.foreGroundState == 1) {
                this.foreGroundState = 0;
                // The state is reset before the fetch so a second call does not fetch again, and
                // the callback reports true whether or not the refresh succeeded.
                this.Features(new pActionListenerCallback() {
                    @Override
                    public void onActionCompleted(final coServiceResult coServiceResult) {
                        pActionOkCallBack.onActionOk(true, null);
                    }
                });
            }
            else {
                pActionOkCallBack.onActionOk(true, null);
            }
        }
    }
    
    /**
     * Returns the first feature whose name equals s exactly, or null when the container, its list
     * or a match is missing.
     */
    public ionFeature getFeatureByName(final String s) {
        if (this.featureContainer != null) {
            final ionFeatureContainer featureContainer = this.featureContainer;
            if (featureContainer.features != null) {
                for (final ionFeature ionFeature : featureContainer.features) {
                    if (ionFeature.name.equals(s)) {
                        return ionFeature;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * A feature the server does not list counts as enabled, so an empty or failed load leaves
     * every feature on; a listed feature is enabled when active and disabled when not.
     */
    public boolean isFeatureEnabled(final String s) {
        final ionFeature featureByName = this.getFeatureByName(s);
        if (featureByName == null) {
            return true;
        }
        if (featureByName.active) {
            if (Utility.StringIsNullOrEmpty(featureByName.until)) {
                return true;
            }
            final NSDate convertStringToDate = DateUtility.ConvertStringToDate("yyyy-MM-ddTHH:mm:ss.zzz", featureByName.until);
            if (convertStringToDate != null) {
                convertStringToDate.after(NSDate.date());
            }
            return true;
        }
        return false;
    }
    
    public boolean IsStakingEnabled() {
        return this.isFeatureEnabled(this.stakingText);
    }
    
    public boolean IsValreviaEnabled() {
        return this.isFeatureEnabled("valrevia");
    }
    
    public void Features(final pActionListenerCallback pActionListenerCallback) {
        SrvFeatures.GET_Features(new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    // The response replaces the container as it is; if that is null, lookups find
                    // nothing and every feature reads as enabled.
                    mnFeaturesManager.this.featureContainer = (ionFeatureContainer)coServiceResult.response;
                }
                pActionListenerCallback.onActionCompleted(coServiceResult);
            }
        });
    }
}
