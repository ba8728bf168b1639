/*
 * Scores a two-dimensional byte array, taken from c(), under separate penalty rules in which a
 * cell of 1 counts as dark. The rules are runs of equal cells, 2x2 blocks of one value, a
 * 1,0,1,1,1,0,1 pattern with a clear side, and imbalance between dark and light cells. Each rule
 * returns its own weighted score, and runPenalty adds the two run directions. isMaskPatternApplied
 * gives the eight mask conditions for a single cell.
 */
package unnamed;

/**
 * <p>Implements masking penalty calculation.</p>
 */
public abstract class MaskPenalty {

  /**
   * Horizontal mode reads array[x][y] with x bounded by d(), and vertical mode reads array[y][x].
   * Each run of five or more equal cells adds its length minus two, so a run of 7 adds 5 and a run
   * of 4 adds nothing.
   */
  public static int runPenaltyDirection(fg inputMatrix, boolean isHorizontal) {
    final int xCount = isHorizontal ? inputMatrix.d() : inputMatrix.e();
    final int yCount = isHorizontal ? inputMatrix.e() : inputMatrix.d();
    byte[][] array = inputMatrix.c();
    int penalty = 0;
    for (int x = 0; x < xCount; x++) {
      int runlength = 0;
      // -1 as the starting value makes the first cell of each line open a new run.
      byte prevValue = -1;
      for (int y = 0; y < yCount; y++) {
        byte value = isHorizontal ? array[x][y] : array[y][x];
        if (value == prevValue) {
          runlength++;
        } else {
          if (runlength >= 5) {
            penalty += runlength - 2;
          }
          runlength = 1;
          prevValue = value;
        }
      }
      // A run that reaches the end of the line is scored here, because no change of value closed
      // it.
      if (runlength >= 5) {
        penalty += runlength - 2;
      }
    }
    return penalty;
  }

  public static int runPenalty(fg array) {
    return runPenaltyDirection(array, true) + runPenaltyDirection(array, false);
  }

  /**
   * Every 2x2 square whose four cells share one value counts, with overlapping squares counted
   * separately. A solid 3x3 area holds four such squares and scores 12.
   */
  public static int blockPenalty(fg array) {
    byte[][] b = array.c();
    int w = array.e();
    int h = array.d();

    int penalty = 0;
    for (int y = 0; y < h - 1; y++) {
      byte[] byteMatrixY = b[y];
      for (int x = 0; x < w - 1; x++) {
        byte value = byteMatrixY[x];
        if (value == byteMatrixY[x + 1] && value == b[y + 1][x] && value == b[y + 1][x + 1]) {
          penalty++;
        }
      }
    }
    return 3 * penalty;
  }

  /**
   * Counts the cells equal to 1 across all d() rows of e() cells each.
   */
  public static int balancePenalty(fg array) {
    byte[][] widthLoopVal = array.c();
    int h = array.e();
    int heightLoopVal = array.d();

    int darkCount = 0;
    for (int x = 0; x < heightLoopVal; x++) {
      byte[] byteMatrixX = widthLoopVal[x];
      for (int y = 0; y < h; y++) {
          if (byteMatrixX[y] == 1) {
              darkCount++;
          }
      }
    }

    // Integer division rounds down to whole 10% steps. For example, 55 dark of 100 gives
    // |110-100|*10/100 = 1, so 10, and 60 of 100 gives 20. A grid with zero cells makes the
    // division throw.
    int totalBits = array.d() * array.e();

    // Deviation from a 50% dark ratio, in 10% steps.
    return Math.abs(darkCount * 2 - totalBits) * 10 / totalBits * 10;
  }

  /**
   * @param maskPattern mask pattern
   * @param x x-coordinate
   * @param y y-coordinate
   * @return true if a mask should be applied at a given location
   */
  public static boolean isMaskPatternApplied(int maskPattern, int x, int y) {
    // Cell (x, y) is masked when its condition holds. For pattern 4 at x=3, y=2: 2/2 + 3/3 = 2,
    // which is even, so the cell is masked. Any pattern outside 0 to 7 throws.
    switch (maskPattern) {
      case 0:
        return ((y + x) & 0x1) == 0;
      case 1:
        return (y & 0x1) == 0;
      case 2:
          return x % 3 == 0;
      case 3:
        return (y + x) % 3 == 0;
      case 4:
        return ((y / 2) + (x / 3) & 0x1) == 0;
      case 5:
        return ((y * x) & 0x1) + (y * x) % 3 == 0;
      case 6:
        return ((((y * x) & 0x1) + (y * x) % 3) & 0x1) == 0;
      case 7:
        return ((y * x % 3) + ((y + x) & 0x1) & 0x1) == 0;
      default:
          throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
  }

  /**
   * Each row or column match of 1,0,1,1,1,0,1 adds one when the four cells before it or the four
   * after it hold no 1. The total is multiplied by 40.
   */
  public static int finderPenalty(fg value) {
    byte[][] array = value.c();
    int w = value.e();
    int h = value.d();

    int penalty = 0;

    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        byte[] arrayY = array[y];
        // x + 6 < w keeps all seven pattern cells inside the row, and y + 6 < h does the same for
        // the column below.
        if ((x + 6 < w) && (arrayY[x] == 1)) {
          if ((arrayY[x + 1] == 0) &&
                  (arrayY[x + 2] == 1) &&
                  (arrayY[x + 3] == 1) &&
                  (arrayY[x + 4] == 1) &&
                  (arrayY[x + 5] == 0) &&
                  (arrayY[x + 6] == 1) &&
                  (isRangeClear(arrayY, x - 4, x) || isRangeClear(arrayY, x + 7, x + 11))) {
            penalty++;
          }
        }

        if ((y + 6 < h) && (array[y][x] == 1)) {
          if ((array[y + 1][x] == 0) &&
                  (array[y + 2][x] == 1) &&
                  (array[y + 3][x] == 1) &&
                  (array[y + 4][x] == 1) &&
                  (array[y + 5][x] == 0) &&
                  (array[y + 6][x] == 1) &&
                  (isColumnRangeClear(array, x, y - 4, y) || isColumnRangeClear(array, x, y + 7, y + 11))) {
            penalty++;
          }
        }
      }
    }
    return 40 * penalty;
  }

  /**
   * Checks from start inclusive to end exclusive. A range that starts before 0 or ends past the
   * array counts as not clear, so a match at an edge needs its clear side inside the grid.
   */
  public static boolean isRangeClear(byte[] src, int start, int end) {
    if (start < 0 || src.length < end) {
      return false;
    }

    for (int i = start; i < end; i++) {
      if (src[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same check down a single column, bounded by the number of rows.
   */
  public static boolean isColumnRangeClear(byte[][] src, int column, int start, int end) {
    if (start < 0 || src.length < end) {
      return false;
    }

    for (int i = start; i < end; i++) {
      if (src[i][column] == 1) {
        return false;
      }
    }
    return true;
  }
}
