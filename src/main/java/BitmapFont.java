import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menus' font. The project has no font image, so it draws with the MIDP system font whose
 * height is nearest the size asked. Anchors: Graphics.HCENTER, LEFT or RIGHT, with y the top.
 */
public final class BitmapFont
{
	private final Font font;
	private int color;
	private int clipX, clipY, clipW, clipH;
	private boolean clipped = false;

	private BitmapFont(Font font)
	{
		this.font = font;
	}

	// name would be the font image; size is the height asked in pixels
	public static BitmapFont load(String name, int size)
	{
		int[] sizes = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };
		Font best = null;
		for(int i = 0; i < sizes.length; i++)
		{
			Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, sizes[i]);
			if(best == null || Math.abs(f.getHeight() - size) < Math.abs(best.getHeight() - size)) best = f;
		}
		return new BitmapFont(best);
	}

	public int getHeight()
	{
		return font.getHeight();
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	// the width of text; the flag changes nothing for a system font
	public short stringWidth(String text, boolean flag)
	{
		return (short)font.stringWidth(text);
	}

	// keeps the next drawing inside this box, until resetClip
	public void setClip(int x, int y, int w, int h)
	{
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
		clipped = true;
	}

	public void resetClip()
	{
		clipped = false;
	}

	public void drawString(int x, int y, String text, Graphics g, int anchor)
	{
		if(clipped) g.clipRect(clipX, clipY, clipW, clipH);
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | (anchor & (Graphics.HCENTER | Graphics.LEFT | Graphics.RIGHT)));
	}

	// wraps the words of text into lines w wide, down from y, and stops before passing y + h
	public void drawWrapped(int x, int y, String text, Graphics g, int w, int h, int anchor)
	{
		int lineStart = 0;
		for(int bottom = y + font.getHeight(); lineStart < text.length() && bottom <= y + h; bottom += font.getHeight())
		{
			// take words while the line fits; a word wider than w stands alone
			int next = lineStart;
			while(next < text.length())
			{
				int space = text.indexOf(' ', next + 1);
				if(space < 0) space = text.length();
				if(next > lineStart && font.stringWidth(text.substring(lineStart, space).trim()) > w) break;
				next = space;
			}
			drawString(x, bottom - font.getHeight(), text.substring(lineStart, next).trim(), g, anchor);
			lineStart = next;
		}
	}
}
