package com.norsalia.users.beans;

/**
 * A range [start, end) of a text; ranges sort by start, then end.
 */
public class SpanIndex implements Comparable<SpanIndex> {
    private final int start;
    private final int end;

    public SpanIndex(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public int compareTo(SpanIndex other) {
        // Integer.compare avoids subtraction overflow. For example, (2,5) sorts before (2,7),
        // which sorts before (3,4).
        return start != other.start ? Integer.compare(start, other.start) : Integer.compare(end, other.end);
    }
}
