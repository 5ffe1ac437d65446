package com.jalreto.game.gamelib.position;

/**
 * Direction in the plane
 */
public enum Direction
{
	/** 0 */
	Left,
	/** 1 */
	Bottom,
	/** 2 */
	TopLeft,
	/** 3 */
	TopRight,
	/** 4 */
	Right,
	/** 5 */
	Top,
	/** 6 */
	BottomRight,
	/** 7 */
	BottomLeft;

	/**
	 * Arrow codes used to display the directions in a 2D table, indexed by
	 * [x + 1][y + 1] of the direction's position. See {@link #toString()}
	 */
	public final static int wia[][] = {
	{-1, 3, -1},
	{0, -1, 2},
	{-1, 1, -1}};

	/**
	 * Offsets grow y downward: Top is (0,-1), Bottom is (0,1).
	 */
	private static Position leftPosition = new Position(-1, 0), rightPosition = new Position(1, 0),
			topPosition = new Position(0, -1), bottomPosition = new Position(0, 1);
	private static Position topLeftPosition = new Position(-1, -1), topRightPosition = new Position(1, -1),
			bottomLeftPosition = new Position(-1, 1), bottomRightPosition = new Position(1, 1);

	/**
	 * list of all directions
	 */
	public static Direction[] values_ = Direction.values();
	/**
	 * Number of directions
	 */
	public static int count = values_.length;

	/**
	 * True if the direction is top or bottom
	 * 
	 */
	public boolean isVertical() {
		return this.equals(Top) || this.equals(Bottom);
	}

	/**
	 * True if the direction is left or right
	 * 
	 */
	public boolean isHorizontal() {
		return this.equals(Left) || this.equals(Right);
	}

	/**
	 * Returns the Position matching this direction
	 * 
	 * 
	 */
	public Position toPosition() {
		// Every constant has a case, so the result is never null.
		Position position = null;
		switch (this) {
			case Left:
				position = leftPosition;
				break;
			case BottomRight:
				position = bottomRightPosition;
				break;
			case BottomLeft:
				position = bottomLeftPosition;
				break;
			case TopRight:
				position = topRightPosition;
				break;
			case TopLeft:
				position = topLeftPosition;
				break;
			case Top:
				position = topPosition;
				break;
			case Bottom:
				position = bottomPosition;
				break;
			case Right:
				position = rightPosition;
		}
		return position;
	}

	/**
	 * Returns the opposite and symmetric direction of a direction
	 * 
	 */
	public Direction reverse() {
		// Every constant has a case; reversing twice gives back the original direction.
		Direction direction = null;
		switch (this) {
			case Left:
				direction = Right;
				break;
			case BottomRight:
				direction = TopLeft;
				break;
			case TopLeft:
				direction = BottomRight;
				break;
			case TopRight:
				direction = BottomLeft;
				break;
			case BottomLeft:
				direction = TopRight;
				break;
			case Top:
				direction = Bottom;
				break;
			case Bottom:
				direction = Top;
				break;
			case Right:
				direction = Left;
		}
		return direction;
	}

	/**
	 * Return a direction iterator
	 * 
	 * 
	 */
	public static DirectionIterator getIterator() {
		// Each call gives a fresh iterator with its own cursor.
		return new DirectionIterator();
	}

	/**
	 * Return a direction iterator, but it only contains horizontal and vertical
	 * directions
	 */
	public static DirectionIterator getIteratorNoDiag() {
		// Yields only the first four constants in declaration order, so reordering the enum
		// changes what this returns.
		return new DirectionIterator(4);
	}

	/**
	 * return an arrow code to show in a 2D table depending on the current
	 * direction; the arrows are returned as an int.
	 */
	public String toString() {
		Position p = this.toPosition();
		// Offset plus one indexes wia: Left (-1,0) reads wia[0][1] = 3, Top (0,-1) reads wia[1][0]
		// = 0.
		return wia[p.x + 1][p.y + 1] + "";
	}
}
