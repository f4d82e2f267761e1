/*
 * Enumerates three point placements: bottom, top and ground.
 */
package app.classify

enum class PointPlacement { POINT_BOTTOM, POINT_TOP, POINT_GROUND }
