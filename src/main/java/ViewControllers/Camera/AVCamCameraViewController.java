package ViewControllers.Camera;

import SyvoTo.BaseClass.coViewController;

/**
 * Adds nothing to coViewController; all behavior comes from the base class.
 */
public class AVCamCameraViewController extends coViewController
{
}
