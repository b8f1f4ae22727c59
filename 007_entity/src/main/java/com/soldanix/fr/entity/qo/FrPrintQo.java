/*
 * Query object for print exports, inheriting its fields from ExportReportQo; its main method pulls
 * row numbers out of a hardcoded SUM formula by taking the text inside the parentheses, splitting
 * it on plus signs and keeping only each reference's digits.
 */
package com.soldanix.fr.entity.qo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class FrPrintQo extends ExportReportQo {

    public static void main(String[] args) {
        String sumsch = "=SUM(b5+b6+b7+b8+b9+b10+b11+b12+b13+b14+b15+b16+b17)";

        List<Integer> indexList = new ArrayList<>();
        sumsch = sumsch.toUpperCase();
        if (sumsch.contains("SUM")) {
            String[] sumschs = sumsch.split("\\(");
            if (sumschs.length != 0) {
                // sumschs[1] is the text after the first "(", and element 0 of this split drops
                // the closing ")".
                String[] sumArgs = sumschs[1].split("\\)");
                if (sumArgs.length != 0) {
                    String[] cellRefs = sumArgs[0].split("\\+");
                    // strip everything but the row digits from each cell reference
                    String regEx = "[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    for (int i = 0; i < cellRefs.length; i++) {
                        Matcher m = p.matcher(cellRefs[i]);
                        String rowName = m.replaceAll("").trim();
                        // B5 reduces to "5", so the printed list is [5, 6, ..., 17].
                        indexList.add(Integer.parseInt(rowName));
                    }
                }
            }
        }
        System.out.print(indexList.toString());
    }
}
