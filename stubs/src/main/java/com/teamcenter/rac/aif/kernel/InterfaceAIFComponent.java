package com.teamcenter.rac.aif.kernel;

/** Stand-in for the host: an object the desktop can show and select. */
public interface InterfaceAIFComponent {
}
