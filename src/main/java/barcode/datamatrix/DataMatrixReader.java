/*
 * Decodes a Data Matrix symbol from a binarized image by turning it into a grid of modules and
 * handing that grid to the decoder. With the PURE_BARCODE hint it assumes the image holds only the
 * symbol and samples the centre of each module inside the bounding box of set pixels. Otherwise a
 * Detector finds four corners, and the two sides that sort first by transitions are taken as the
 * solid L edges. The fourth corner is then refined and the quadrilateral is perspective-sampled.
 * Both paths build one Result with text, raw bytes, corner points and, when present, byte segments
 * and error-correction level.
 */
package barcode.datamatrix;

import androidx.appcompat.widget.BinaryBitmap;

import barcode.BarcodeFormat;
import barcode.ChecksumException;
import barcode.DecodeHint;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.Reader;
import barcode.Result;
import barcode.ResultMetadataType;
import barcode.ResultPoint;

import decoder.Decoder;

import detector.Detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import math.MathUtils;

import matrix.BitMatrix;
import matrix.DecoderResult;
import matrix.PerspectiveTransform;

import sampling.GridSampler;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements Reader {

  /**
   * Shared zero-length array returned as the points of a pure-barcode result, where no corner
   * positions are reported.
   */
  public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

  /**
   * One Decoder instance serves every decode call made on this reader.
   */
  public final Decoder decoder = new Decoder(2);

  /**
   * Locates and decodes a Data Matrix code in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if a Data Matrix code cannot be found
   */
  @Override
  public final Result decode(BinaryBitmap image, Map<DecodeHint,?> hints)
      throws ChecksumException, FormatException, NotFoundException {
    ResultPoint[] points;
    DecoderResult decoderResult;
    // Only the presence of the hint matters; its value is never read.
    if (hints != null && hints.containsKey(DecodeHint.PURE_BARCODE)) {
      BitMatrix bits = image.getBlackMatrix();
      int[] topLeftOnBit = bits.getTopLeftOnBit();
      int[] bottomRightOnBit = bits.getBottomRightOnBit();
      // An image with no set pixel has no bounding box, so there is nothing to sample.
      if (topLeftOnBit == null || bottomRightOnBit == null) {
        throw NotFoundException.INSTANCE;
      }
      int width = bits.width;
      int x = topLeftOnBit[0];
      int y = topLeftOnBit[1];
      // Walk right along the first set row to measure one module
      for (; x < width && bits.get(x, y); x++) {}
      // If the run of set pixels reaches the right edge, no module end was found and the width
      // cannot be measured.
      if (x == width) {
        throw NotFoundException.INSTANCE;
      }
      // Example: the top-left set pixel is at x=10 and the run ends at x=14, so one module is 4
      // pixels wide.
      int moduleSize = x - topLeftOnBit[0];
      if (moduleSize == 0) {
        throw NotFoundException.INSTANCE;
      }
      // Integer division of the bounding box size by the module size; a box from x=10 to x=49 is
      // 40 pixels, giving 10 modules, and any remainder is dropped.
      int dimension = (bottomRightOnBit[0] - topLeftOnBit[0] + 1) / moduleSize;
      int dimensionY = (bottomRightOnBit[1] - topLeftOnBit[1] + 1) / moduleSize;
      if (dimension <= 0 || dimensionY <= 0) {
        throw NotFoundException.INSTANCE;
      }
      // Push in the "border" by half the module width so that we start
      // sampling in the middle of the module
      int left = topLeftOnBit[0] + moduleSize / 2;
      int top = topLeftOnBit[1] + moduleSize / 2;

      // One bit per module; a module is set when the pixel at its centre is set.
      BitMatrix sampled = new BitMatrix(dimension, dimensionY);
      for (int iY = 0; iY < dimensionY; iY++) {
        int j = top + iY * moduleSize;
        for (int iX = 0; iX < dimension; iX++) {
          int i = left + iX * moduleSize;
          if (bits.get(i, j)) {
            sampled.set(iX, iY);
          }
        }
      }
      decoderResult = decoder.decode(sampled);
      points = EMPTY_POINTS;

    } else {
      Detector detector = new Detector(image.getBlackMatrix());
      ResultPoint[] cornerPoints = detector.rectangleDetector.detect();
      ResultPoint pointA = cornerPoints[0];
      ResultPoint pointB = cornerPoints[1];
      ResultPoint pointC = cornerPoints[2];
      ResultPoint pointD = cornerPoints[3];

      // The sides are A-B, A-C, B-D and C-D, so A-D and B-C are treated as the diagonals of the
      // quadrilateral.
      List<Detector.PointTransitions> transitions = new ArrayList<>(4);
      transitions.add(detector.transitionsBetween(pointA, pointB));
      transitions.add(detector.transitionsBetween(pointA, pointC));
      transitions.add(detector.transitionsBetween(pointB, pointD));
      transitions.add(detector.transitionsBetween(pointC, pointD));
      Collections.sort(transitions, new Detector.TransitionsComparator());
      Detector.PointTransitions lSideOne = transitions.get(0);
      Detector.PointTransitions lSideTwo = transitions.get(1);

      // The corner shared by the first two sides is counted twice
      Map<ResultPoint, Integer> pointCount = new HashMap<>();
      Detector.increment(pointCount, lSideOne.from);
      Detector.increment(pointCount, lSideOne.to);
      Detector.increment(pointCount, lSideTwo.from);
      Detector.increment(pointCount, lSideTwo.to);

      ResultPoint maybeTopLeft = null;
      ResultPoint bottomLeft = null;
      ResultPoint maybeBottomRight = null;
      // When the two chosen sides share a corner, that corner has count 2 and the two far ends
      // have count 1. If they are opposite sides, no point reaches 2, bottomLeft stays null and
      // the check below throws.
      for (Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet()) {
        ResultPoint point = entry.getKey();
        if (entry.getValue() == 2) {
          bottomLeft = point;
          continue;
        }
        if (maybeTopLeft == null) {
          maybeTopLeft = point;
          continue;
        }
        maybeBottomRight = point;
      }
      if (maybeTopLeft == null || bottomLeft == null || maybeBottomRight == null) {
        throw NotFoundException.INSTANCE;
      }

      ResultPoint[] corners = {maybeTopLeft, bottomLeft, maybeBottomRight};
      // The code then reads index 0 as bottom right, 1 as bottom left and 2 as top left.
      ResultPoint.orderBestPatterns(corners);
      ResultPoint bottomRight = corners[0];
      bottomLeft = corners[1];
      ResultPoint topLeft = corners[2];

      // The corner that is on neither of the two sides
      ResultPoint topRight = pointA;
      // pointCount holds exactly three corners here, so the first of A, B, C that is missing from
      // it is the fourth corner; if all three are present, D is.
      if (pointCount.containsKey(pointA)) {
        if (!pointCount.containsKey(pointB)) {
          topRight = pointB;
        } else if (!pointCount.containsKey(pointC)) {
          topRight = pointC;
        } else {
          topRight = pointD;
        }
      }

      int transitionsTop = detector.transitionsBetween(topLeft, topRight).transitions;
      int transitionsRight = detector.transitionsBetween(bottomRight, topRight).transitions;
      // Odd counts are rounded up to even and 2 is added. Example: 15 transitions become 16, then
      // 18.
      int dimensionTop = ((transitionsTop & 1) == 1 ? transitionsTop + 1 : transitionsTop) + 2;
      int dimensionRight = ((transitionsRight & 1) == 1 ? transitionsRight + 1 : transitionsRight) + 2;

      int matrixWidth;
      int matrixHeight;
      BitMatrix sourceImage;
      // Square when each estimate is less than 7/4 of the other. Example: 18 and 18 gives 72 < 126
      // both ways, so square; 12 and 26 gives 104 < 84 false, so rectangular.
      if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
        // Square symbol
        int dimension = Math.min(dimensionRight, dimensionTop);
        // About one module length (bottom side over module count). candidate1 pushes topRight that
        // far outward along the top edge's direction, and candidate2 does the same along the right
        // edge's direction.
        float correctionTop = MathUtils.round(ResultPoint.distance(bottomLeft, bottomRight)) / (float) dimension;
        int normTop = MathUtils.round(ResultPoint.distance(topLeft, topRight));
        float cosTop = (topRight.x - topLeft.x) / normTop;
        float sinTop = (topRight.y - topLeft.y) / normTop;
        ResultPoint candidate1 = new ResultPoint(topRight.x + correctionTop * cosTop, topRight.y + correctionTop * sinTop);

        float correctionRight = MathUtils.round(ResultPoint.distance(bottomLeft, topLeft)) / (float) dimension;
        int normRight = MathUtils.round(ResultPoint.distance(bottomRight, topRight));
        float cosRight = (topRight.x - bottomRight.x) / normRight;
        float sinRight = (topRight.y - bottomRight.y) / normRight;
        ResultPoint candidate2 = new ResultPoint(topRight.x + correctionRight * cosRight, topRight.y + correctionRight * sinRight);

        // If neither candidate lies in the image, topRight is kept. If only candidate2 is valid,
        // it wins. If candidate1 is valid, it wins when candidate2 is invalid or when candidate1's
        // transition counts from the two adjacent corners differ by no more; ties go to
        // candidate1.
        if (!detector.isValid(candidate1)) {
          if (!detector.isValid(candidate2)) {
            candidate2 = null;
          }
        } else if (!detector.isValid(candidate2)
            || Math.abs(detector.transitionsBetween(topLeft, candidate1).transitions
                - detector.transitionsBetween(bottomRight, candidate1).transitions)
            <= Math.abs(detector.transitionsBetween(topLeft, candidate2).transitions
                - detector.transitionsBetween(bottomRight, candidate2).transitions)) {
          candidate2 = candidate1;
        }
        if (candidate2 != null) {
          topRight = candidate2;
        }

        // The larger of the two side counts plus one, made even. Example: 16 transitions give 17,
        // then 18; 17 transitions give 18 unchanged.
        matrixWidth = Math.max(detector.transitionsBetween(topLeft, topRight).transitions,
            detector.transitionsBetween(bottomRight, topRight).transitions) + 1;
        if ((matrixWidth & 1) == 1) {
          matrixWidth++;
        }
        sourceImage = detector.image;
        matrixHeight = matrixWidth;
      } else {
        // Rectangular symbol
        float correctionTop = (float) MathUtils.round(ResultPoint.distance(bottomLeft, bottomRight)) / dimensionTop;
        int normTop = MathUtils.round(ResultPoint.distance(topLeft, topRight));
        float cosTop = (topRight.x - topLeft.x) / normTop;
        float sinTop = (topRight.y - topLeft.y) / normTop;
        ResultPoint candidate1 = new ResultPoint(topRight.x + correctionTop * cosTop, topRight.y + correctionTop * sinTop);

        float correctionRight = (float) MathUtils.round(ResultPoint.distance(bottomLeft, topLeft)) / dimensionRight;
        int normRight = MathUtils.round(ResultPoint.distance(bottomRight, topRight));
        float cosRight = (topRight.x - bottomRight.x) / normRight;
        float sinRight = (topRight.y - bottomRight.y) / normRight;
        ResultPoint candidate2 = new ResultPoint(topRight.x + correctionRight * cosRight, topRight.y + correctionRight * sinRight);

        if (!detector.isValid(candidate1)) {
          if (!detector.isValid(candidate2)) {
            candidate2 = null;
          }
        } else if (detector.isValid(candidate2)) {
          // Each candidate is scored by how far its measured top and right counts are from
          // dimensionTop and dimensionRight, summed; candidate1 wins on a lower or equal score.
          int errorTop1 = Math.abs(dimensionTop - detector.transitionsBetween(topLeft, candidate1).transitions);
          int error1 = Math.abs(dimensionRight - detector.transitionsBetween(bottomRight, candidate1).transitions) + errorTop1;
          int errorTop2 = Math.abs(dimensionTop - detector.transitionsBetween(topLeft, candidate2).transitions);
          if (error1 <= Math.abs(dimensionRight - detector.transitionsBetween(bottomRight, candidate2).transitions) + errorTop2) {
            candidate2 = candidate1;
          }
        } else {
          candidate2 = candidate1;
        }
        if (candidate2 != null) {
          topRight = candidate2;
        }

        int widthTransitions = detector.transitionsBetween(topLeft, topRight).transitions;
        int heightTransitions = detector.transitionsBetween(bottomRight, topRight).transitions;
        // Each side count is only rounded up to even, with no extra modules added, unlike
        // dimensionTop above.
        matrixWidth = (widthTransitions & 1) == 1 ? widthTransitions + 1 : widthTransitions;
        matrixHeight = (heightTransitions & 1) == 1 ? heightTransitions + 1 : heightTransitions;
        sourceImage = detector.image;
      }

      // Grid cell centres run from 0.5 to n-0.5, so an 18-module width maps 0.5 and 17.5 onto the
      // top-left and top-right corners.
      float right = matrixWidth - 0.5F;
      float bottom = matrixHeight - 0.5F;
      // Corners pair in order: top-left, top-right, bottom-right, bottom-left on both the grid and
      // the image side.
      BitMatrix sampled = GridSampler.sampleGrid(sourceImage, matrixWidth, matrixHeight,
          PerspectiveTransform.quadrilateralToQuadrilateral(0.5F, 0.5F, right, 0.5F, right, bottom, 0.5F, bottom,
              topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y));
      // Reported in the order top-left, bottom-left, bottom-right, top-right.
      points = new ResultPoint[]{topLeft, bottomLeft, bottomRight, topRight};
      decoderResult = decoder.decode(sampled);
    }
    // Metadata is attached only for values the decoder actually set, so absent byte segments or
    // level leave no entry.
    Result result = new Result(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.DATA_MATRIX);
    List<byte[]> byteSegments = decoderResult.byteSegments;
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.ecLevel;
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public final Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    // Null hints always select the detector path.
    return decode(image, null);
  }

  @Override
  public final void reset() {
    // do nothing
  }

}
