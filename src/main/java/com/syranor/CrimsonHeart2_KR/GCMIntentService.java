/*
 * Sets this app's icon and app-name resources on each push message, then hands the message to the
 * engine's GCM base service.
 */
package com.syranor.CrimsonHeart2_KR;

import android.content.Context;
import android.content.Intent;

import com.syranor.EngineV4s.utils.GaGCMIntentService;

public class GCMIntentService extends GaGCMIntentService
{
	@Override
	public void onMessage(Context context, Intent intent)
	{
		_mIcon = R.drawable.icon;
		_mName = R.string.app_name;
		
		super.onMessage(context, intent);
	}
}
