/*
 * Scores a grid of byte cells, read through the array that grid.c() returns, with four penalty
 * checks: long runs of equal cells, 2x2 blocks of equal cells, a 1,0,1,1,1,0,1 pattern next to
 * clear cells, and imbalance between set and unset cells. a(int,int,int) tells whether a given
 * mask pattern number selects the cell at (x,y). All methods are static and share no state, and
 * the private constructor keeps the class from being instantiated.
 */
package com.google.zxing.h.c;

/**
 * Penalty rules for rating a mask pattern on a module grid.
 */
final class d {
    // Penalty weights
    private static final int a = 3;
    private static final int b = 3;
    private static final int c = 40;
    private static final int d = 10;

    private d() {
    }

    /**
     * Adds the run penalty along the array's first index to the run penalty along its second
     * index.
     */
    static int a(b grid) {
        return a(grid, true) + a(grid, false);
    }

    // Runs of five or more equal cells along rows (isX) or columns
    private static int a(b grid, boolean isX) {
        int penalty = 0;
        // With isX, the outer loop walks the array's first index, bounded by grid.a(), and the
        // inner loop walks its second, bounded by grid.b(); without isX the two swap and cells are
        // read as matrix[j][i].
        int numberOfInnerLoops = isX ? grid.a() : grid.b();
        int numberOfContinuousSameValue = isX ? grid.b() : grid.a();
        byte[][] matrix = grid.c();
        for (int i = 0; i < numberOfInnerLoops; i++) {
            // Starting preValue at -1 still gives a run of 1 on the first cell whichever branch
            // runs, because a matching -1 counts up from 0.
            byte preValue = -1;
            int sameValueRunSize = 0;
            for (int j = 0; j < numberOfContinuousSameValue; j++) {
                byte value;
                if (isX) {
                    value = matrix[i][j];
                } else {
                    value = matrix[j][i];
                }
                if (value == preValue) {
                    sameValueRunSize++;
                } else {
                    if (sameValueRunSize >= 5) {
                        // A run of n equal cells, with n at least 5, costs n - 5 + 3: a run of 7
                        // costs 5, and a run of 4 costs nothing.
                        penalty += (sameValueRunSize - 5) + 3;
                    }
                    sameValueRunSize = 1;
                    preValue = value;
                }
            }
            // Scores the run that reaches the end of the line, which the else-branch above never
            // sees.
            if (sameValueRunSize >= 5) {
                penalty += (sameValueRunSize - 5) + 3;
            }
        }
        return penalty;
    }

    // 2x2 blocks of equal cells
    static int b(b grid) {
        int count = 0;
        byte[][] array = grid.c();
        int width = grid.b();
        int height = grid.a();
        // Blocks overlap and each one is counted on its own, so a 3x3 area of equal cells holds
        // four blocks and scores 12.
        for (int i = 0; i < height - 1; i++) {
            for (int j = 0; j < width - 1; j++) {
                byte value = array[i][j];
                if (value == array[i][j + 1] && value == array[i + 1][j] && value == array[i + 1][j + 1]) {
                    count++;
                }
            }
        }
        return count * 3;
    }

    // 1:1:3:1:1 patterns with four clear cells on either side
    static int c(b grid) {
        int penalty = 0;
        byte[][] args = grid.c();
        int width = grid.b();
        int height = grid.a();
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                byte[] row = args[i];
                // A match needs j + 6 to lie inside the row and one side of four cells, j-4..j-1
                // or j+7..j+10, to be free of 1s; the column check below does the same along the
                // first index. Each hit adds 40.
                if (j + 6 < width && row[j] == (byte) 1 && row[j + 1] == (byte) 0 && row[j + 2] == (byte) 1 && row[j + 3] == (byte) 1 && row[j + 4] == (byte) 1 && row[j + 5] == (byte) 0 && row[j + 6] == (byte) 1 && (a(row, j - 4, j) || a(row, j + 7, j + 11))) {
                    penalty++;
                }
                if (i + 6 < height && args[i][j] == (byte) 1 && args[i + 1][j] == (byte) 0 && args[i + 2][j] == (byte) 1 && args[i + 3][j] == (byte) 1 && args[i + 4][j] == (byte) 1 && args[i + 5][j] == (byte) 0 && args[i + 6][j] == (byte) 1 && (a(args, j, i - 4, i) || a(args, j, i + 7, i + 11))) {
                    penalty++;
                }
            }
        }
        return penalty * 40;
    }

    private static boolean a(byte[] row, int start, int end) {
        boolean isClear = true;
        for (int i = start; i < end; i++) {
            // Positions outside the array count as clear, so a pattern at the edge of the grid
            // still scores.
            if (i >= 0 && i < row.length && row[i] == (byte) 1) {
                isClear = false;
                break;
            }
        }
        return isClear;
    }

    private static boolean a(byte[][] args, int column, int start, int to) {
        boolean isClear = true;
        for (int i = start; i < to; i++) {
            if (i >= 0 && i < args.length && args[i][column] == (byte) 1) {
                isClear = false;
                break;
            }
        }
        return isClear;
    }

    // Deviation of the share of set cells from one half
    static int d(b grid) {
        int numPixels = 0;
        byte[][] array = grid.c();
        int width = grid.b();
        int height = grid.a();
        for (int i = 0; i < height; i++) {
            byte[] row = array[i];
            for (int j = 0; j < width; j++) {
                if (row[j] == (byte) 1) {
                    numPixels++;
                }
            }
        }
        int numTotalCells = grid.a() * grid.b();
        // Integer division makes the score move in 5% steps: the distance of the set share from
        // one half is floored to a multiple of 5%, and each step costs 10. With 441 cells and 250
        // set, |500-441|*10/441 = 1, which gives 10. An empty grid divides by zero.
        return Math.abs((numPixels * 2) - numTotalCells) * 10 / numTotalCells * 10;
    }

    static boolean a(int maskPattern, int x, int y) {
        boolean z = true;
        // Patterns 0 to 4 return true when their condition holds and otherwise break to the final
        // false; patterns 5 to 7 return their computed test directly; any other number throws
        // IllegalArgumentException.
        switch (maskPattern) {
            case 0:
                if (((x + y) & 1) == 0) {
                    return z;
                }
                break;
            case 1:
                if ((y & 1) == 0) {
                    return z;
                }
                break;
            case 2:
                // Pattern 2 selects every cell whose x is divisible by 3, so x = 6 gives true and
                // x = 7 gives false.
                if (x % 3 == 0) {
                    return z;
                }
                break;
            case 3:
                if ((x + y) % 3 == 0) {
                    return z;
                }
                break;
            case 4:
                if (((((y >>> 1) + (x / 3)) & 1)) == 0) {
                    return z;
                }
                break;
            case 5:
                // The sum is computed before ==, so this is true only when y*x is divisible by
                // both 3 and 2; x = 2 and y = 3 give 6, which is true.
                z = (y * x) % 3 + ((y * x) & 1) == 0;
                return z;
            case 6:
                // Only the parity of the sum matters: x = y = 1 gives 1 + 1 = 2, which is even, so
                // the result is true.
                z = (((((y * x) % 3) + ((y * x) & 1)) & 1)) == 0;
                return z;
            case 7:
                // Here the second term uses x + y: x = y = 1 gives 1 + 0 = 1, which is odd, so the
                // result is false.
                z = (((((x * y) % 3) + ((x + y) & 1)) & 1)) == 0;
                return z;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return false;
    }
}
