package com.jalreto.game.engine;

/** Les réglages de l'application donnés au moteur (régie publicitaire). */
public class AppParameters {
	public String ADWHIRL_ID = "";
	public int ADWHIRL_DIP_HEIGHT = 50;
	public String GGADS_COMPANY_NAME = "";
	public String GGADS_APP_NAME = "";
	public String GGADS_CHANNEL_ID = "";
	public String GGADS_EXPAND_DIRECTION = "";
	public String GGADS_KEYWORDS = "";
}
