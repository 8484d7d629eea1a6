/*
 * Acts on a fragment passed as an untyped target: code 0 stores the view's surface texture, code 1
 * checks the stored texture, and other codes clear the preview surface.
 */
package com.xiaomi.cameratools.camera;

public final class FragmentTask implements Runnable
{
	public final int action;

	public final Object target;

	public FragmentTask(int action, Object target)
	{
		this.action = action;
		this.target = target;
	}

	@Override
	public final void run()
	{
		switch (action)
		{
			case 0:
				{
					Camera2BasicFragment outer = (Camera2BasicFragment) target;
					outer.mSurfaceTexture = outer.mTextureView.getSurfaceTexture();
					// Builds the preview session only with an open camera and no existing preview
					// surface.
					if ((outer.mCameraDevice != null) && (outer.mPreviewSurface == null))
					{
						outer.createCameraPreviewSession();
					}
				}
				break;
			case 1:
				{
					Camera2BasicFragment outer = (Camera2BasicFragment) target;
					if ((outer.mSurfaceTexture != null) && (outer.mPreviewSurface == null))
					{
						outer.createCameraPreviewSession();
					}
				}
				break;
			default:
				{
					((Camera2BasicFragment) target).mPreviewSurface = null;
				}
				break;
		}
	}
}
