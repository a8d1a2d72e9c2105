// Stand-in for the TopOn ads SDK's shown-ad information.
package com.anythink.core.api;

public class ATAdInfo {
}
