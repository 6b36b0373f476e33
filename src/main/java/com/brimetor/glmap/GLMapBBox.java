/*
 * Keeps an axis-aligned rectangle in map coordinates that grows to cover the points and boxes
 * added to it. A negative width or height marks the box as empty, and the first point or box added
 * replaces it instead of extending it. rotate, center and intersects read the same four public
 * fields that addPoint updates.
 */
package com.brimetor.glmap;

import java.io.Serializable;

/***
 * GLMapBBox
 * bounding box in map coordinates
 */
public class GLMapBBox implements Serializable {
	/**
	 * Size -1 is the empty marker tested by addPoint and addBBox, so the origin here is ignored
	 * until the first add.
	 */
	public GLMapBBox() {
		origin_x = 0;
		origin_y = 0;
		size_x = -1.0;
		size_y = -1.0;
	}
	
	public GLMapBBox(double x, double y, double width, double height) {
		origin_x = x;
		origin_y = y;
		size_x = width;
		size_y = height;
	}
	
	public GLMapBBox(GLMapBBox bb) {
		origin_x = bb.origin_x;
		origin_y = bb.origin_y;
		size_x = bb.size_x;
		size_y = bb.size_y;
	}
	
	/**
	 * A null argument is ignored; an empty receiver copies bb whole, otherwise bb's two opposite
	 * corners are added as points.
	 */
	public void addBBox(GLMapBBox bb) {
		if(bb == null) {
			return;
		}
		if(size_x < 0 || size_y < 0) {
			origin_x = bb.origin_x;
			origin_y = bb.origin_y;
			size_x = bb.size_x;
			size_y = bb.size_y;
		}
		else {
			addPoint(bb.origin_x, bb.origin_y);
			addPoint(bb.origin_x + bb.size_x, bb.origin_y + bb.size_y);
		}
	}
	
	public void addPoint(MapPoint pt) {
		addPoint(pt.x, pt.y);
	}
	
	// add point to bounding box
	public void addPoint(double x, double y) {
		// The first point gives a zero-size box at that point, which is no longer empty because
		// sizes are now 0, not negative.
		if(size_x < 0 || size_y < 0) {
			origin_x = x;
			origin_y = y;
			size_x = 0;
			size_y = 0;
			return;
		}
		
		double check_x, check_y;
		
		// The far edges are taken before origin moves, so growing one side never shifts the other:
		// origin 0, size 10, point -5 gives origin -5, size 15, far edge still 10.
		check_x = origin_x + size_x;
		check_y = origin_y + size_y;
		
		if(origin_x > x) {
			size_x += origin_x - x;
			origin_x = x;
		}
		
		if(check_x < x) {
			size_x += x - check_x;
		}
		
		if(origin_y > y) {
			size_y += origin_y - y;
			origin_y = y;
		}
		
		if(check_y < y) {
			size_y += y - check_y;
		}
	}

	// get center point of bounding box
	public MapPoint center() {
		return new MapPoint(origin_x + size_x/2.0, origin_y + size_y/2.0);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof GLMapBBox &&
			origin_x == ((GLMapBBox)obj).origin_x &&
			origin_y == ((GLMapBBox)obj).origin_y &&
			size_x == ((GLMapBBox)obj).size_x &&
			size_y == ((GLMapBBox)obj).size_y;
	}

	@Override
	public int hashCode() {
		return ((int) origin_x &
			(((((int) origin_y & 0xff) + 255) << (((int) size_x & 0xff) + 8))
				<< (((int) size_y & 0xff) + 8) << 8));
	}

	/**
	 * Edges are inclusive, so boxes that only touch count as intersecting.
	 */
	public boolean intersects(GLMapBBox bb) {
		return ((origin_x <= bb.origin_x + bb.size_x) &&
			(bb.origin_x <= origin_x + size_x) &&
			(origin_y <= bb.origin_y + bb.size_y) &&
			(bb.origin_y <= origin_y + size_y));
	}
	
	/**
	 * Rotates the four corners about the centre and adds each with addPoint, so the box only grows
	 * to cover the rotated rectangle; 0 degrees returns unchanged.
	 */
	public void rotate(double degrees) {
		if(degrees == 0) {
			return;
		}
		
		double radians = Math.toRadians(degrees);
		
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		// original size, since addPoint changes the fields
		double width = size_x, height = size_y;
		
		double dx = 0, dy = 0, dw = 0, dh = 0;
		
		// Example, 90 degrees on origin (0,0), size 4x2: centre (2,1), dw -2, dh -1; corners
		// become (3,-1), (1,-1), (3,3), (1,3), giving origin (0,-1), size 4x4.
		dx = origin_x + width / 2.0;
		dy = origin_y + height / 2.0;
		dw = origin_x - dx;
		dh = origin_y - dy;
		
		double addPointX = 0, addPointY = 0;
		
		addPointX = ((dw * cosine) - (dh * sine)) + dx;
		addPointY = ((dw * sine) + (dh * cosine)) + dy;
		addPoint(addPointX, addPointY);
		
		addPointX = ((dw * cosine) - (dh * sine) - height * sine) + dx;
		addPointY = ((dw * sine) + (dh * cosine) + height * cosine) + dy;
		addPoint(addPointX, addPointY);
		
		addPointX = ((dw * cosine) - (dh * sine) + width * cosine) + dx;
		addPointY = ((dw * sine) + (dh * cosine) + width * sine) + dy;
		addPoint(addPointX, addPointY);
		
		addPointX = ((dw * cosine) - (dh * sine) + width * cosine - height * sine) + dx;
		addPointY = ((dw * sine) + (dh * cosine) + width * sine + height * cosine) + dy;
		addPoint(addPointX, addPointY);
	}

	public double origin_x;
	public double origin_y;
	public double size_x;
	public double size_y;
}
