/*
 * Holds three independent on/off rendering switches, each read and written through a plain getter
 * and setter.
 */
package de.fenlaren.vinets.control;

public class RenderingOptions
{
	/**
	 * All three flags start false, so a new instance draws without anti-aliasing and without node
	 * or link captions.
	 */
	private boolean antiAliasingOn = false;
	private boolean renderNodeCaptionOn = false;
	private boolean renderLinkCaptionOn = false;


	public boolean isAntiAliasingOn()
	{
		return antiAliasingOn;
	}


	public boolean isRenderNodeCaptionOn()
	{
		return renderNodeCaptionOn;
	}


	public boolean isRenderLinkCaptionOn()
	{
		return renderLinkCaptionOn;
	}


	public void setAntiAliasingOn( boolean val )
	{
		antiAliasingOn = val;
	}


	public void setRenderNodeCaptionOn( boolean val )
	{
		renderNodeCaptionOn = val;
	}


	public void setRenderLinkCaptionOn( boolean val )
	{
		renderLinkCaptionOn = val;
	}
}
