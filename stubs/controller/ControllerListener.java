// Stand-in for the type of AnimationController.listener (an ad SDK's controller listener): the two
// callbacks EventInterceptTask makes.
package controller;

import events.ParsedColor;

public interface ControllerListener {
	void onOpenUrl();

	void onColorChanged(ParsedColor color);
}
