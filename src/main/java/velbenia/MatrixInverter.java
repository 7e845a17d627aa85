/*
 * Builds a square matrix whose rows are the polynomials x^0, x^2, x^4 and so on, with the upper
 * half reduced modulo the polynomial given to the constructor. It then inverts that matrix by
 * Gauss-Jordan elimination using arithmetic from the supplied GaloisField. All the work runs in
 * the constructor, initBasis before invert, and getInverse hands back the resulting rows.
 */
package velbenia;

/**
 * 矩阵逆矩阵计算类
 */
public class MatrixInverter {

    /**
     * 初始化变换中使用的向量
     */
    protected FieldVector[] basis;

    /**
     * 原始矩阵的逆矩阵
     */
    protected FieldVector[] inverse;

    private GaloisField field;
    /**
     * 原始矩阵
     */
    private FieldVector matrix;


    /**
     * 构造函数定义原始矩阵由字段的引用
     */
    public MatrixInverter(GaloisField field, FieldVector matrix) {
        this.field = field;
        this.matrix = matrix;
        initBasis();
        invert();
    }

    /**
     * 使用高斯消元法计算给定矩阵的逆矩阵。
     * 如果构造时提供的矩阵不可逆，则抛出异常。
     */
    private void invert() {

        int size = matrix.getDegree();
        FieldVector[] tmp = new FieldVector[size];
        int i;

        for (i = size - 1; i >= 0; --i) {
            // Row operations run on tmp, and each one is repeated on the same row of inverse, so
            // inverse gathers the combined operations as tmp is reduced.
            tmp[i] = new FieldVector(basis[i]);
        }
        inverse = new FieldVector[size];
        for (i = size - 1; i >= 0; --i) {
            inverse[i] = new FieldVector(field, i);
        }
        for (int r = 0; r < size; ++r) {
            // A zero pivot is replaced by swapping in the first lower row that has a nonzero entry
            // in column r. Setting r2 to size ends the search after one swap; if no such row
            // exists, the matrix has no inverse and the method throws.
            if (tmp[r].getCoefficient(r) == 0) {
                boolean foundNonZeroRow = false;
                for (int r2 = r + 1; r2 < size; ++r2) {
                    if (tmp[r2].getCoefficient(r) != 0) {
                        swapRows(tmp, r, r2);
                        swapRows(inverse, r, r2);
                        r2 = size;
                        foundNonZeroRow = true;
                    }
                }
                if (foundNonZeroRow == false)
                    throw new ArithmeticException("Squaring matrix is not " + "invertible.");
            }
            // 将第r行乘以对角线元素的逆，并对逆矩阵的同一行做相同操作：
            int multiplier = tmp[r].getCoefficient(r);
            // Multiplying the row by the field inverse of the pivot turns the pivot into 1.
            int invMultiplier = field.inverse(multiplier);
            tmp[r].multiplyThisBy(invMultiplier);
            inverse[r].multiplyThisBy(invMultiplier);
            // 将除第r行外其他行第r列的元素消为0：
            for (int c = 0; c < size; ++c) {
                if (c != r) {
                    int coeff = tmp[c].getCoefficient(r);
                    if (coeff != 0) {
                        FieldVector tmpRow = tmp[r].multiplyBy(coeff);
                        FieldVector inverseTmpRow = inverse[r].multiplyBy(coeff);
                        tmp[c].addToThis(tmpRow);
                        inverse[c].addToThis(inverseTmpRow);
                    }
                }
            }
        }
    }

    /**
     * 初始化基向量：前一半为单项式 x^(2i)，后一半为 x^(2i) 对原始矩阵取模的结果。
     */
    private void initBasis() {

        basis = new FieldVector[matrix.getDegree()];
        int i;
        // Example for degree 4: the rows are x^0 and x^2 as they are, then x^4 and x^6 reduced
        // modulo the given polynomial. Each array has length 2i+1, with only its highest entry set
        // to 1.
        for (i = 0; i < (matrix.getDegree() >> 1); i++) {
            int[] basisValues = new int[(i << 1) + 1];
            basisValues[(i << 1)] = 1;
            basis[i] = new FieldVector(this.field, basisValues);
        }
        for (; i < matrix.getDegree(); i++) {
            int[] basisValues = new int[(i << 1) + 1];
            basisValues[(i << 1)] = 1;
            FieldVector vec = new FieldVector(this.field, basisValues);
            basis[i] = vec.mod(matrix);
        }
    }

    /**
     * 互相交换矩阵中的两行
     */
    private static void swapRows(FieldVector[] rows, int row1, int row2) {

        FieldVector tmp = rows[row1];
        rows[row1] = rows[row2];
        rows[row2] = tmp;
    }

    /**
     * 返回当前矩阵的逆矩阵
     */
    public FieldVector[] getInverse() {
        // Returns the array that invert built, so changes made by the caller reach this object.
        return inverse;
    }

}
