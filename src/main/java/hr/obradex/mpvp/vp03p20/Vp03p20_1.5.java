package hr.obradex.mpvp.vp03p20;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Screen for entering and editing the lines of one document. Each line is kept in two tables,
 * tizdsta_vp and tizdstad_vp, that share a key and are joined on brstaiz.
 */
public class Vp03p20_1 extends    MyJFrame implements ActionListener {
	public Connection con;
	public String dateFormat="dd/MM/yyyy";

	public String p_poduzece = "0";
	public String p_godina = "0";
	public int p_brojizd = 0;
	
	String w_tipizda="5";
	int w_dali_ira = 0;
	int w_dali_stazal = 0;
	int w_dali_force = 0;
	int w_dali_komadi = 0;
	int w_dali_netto = 0;
	int w_dali_rabat = 0;
	int w_dali_komadi_calc = 0;	
	
	JLabel poruka;

	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
	public final JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_dvo;
	public JTextArea w_komentar;
	public JTextArea w_komentar1;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;
	public JFormattedTextField w_sifdrz;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_artikal;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_nazartd;	
	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_komada;
	public JFormattedTextField w_tezina;
	public JFormattedTextField w_bruto;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_cijenad;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_iznos;
	public JFormattedTextField w_iznosd;
	public JFormattedTextField w_nadzor;
    int tip_racuna_1 = 0;
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;
    
	
	private JTable jt;

	/**
	 * This is the number of grid rows and sets the highest line number that can be shown.
	 */
	public int wbrojac = 299;
    public int w_broj_stavke = 0;
    int insert_brojizd = 0;
    int insert_brojfak = 0;
    int insert_redbri = 0;
    public String tartikli_ambalaza = "";
    
	/**
	 * Deletes the line shown in the entry fields, then reloads the whole document. Returns false
	 * without touching the database when no article code is selected. Any failing step throws, so
	 * the steps after it never run.
	 */
	private boolean  brisi_stavku() {
		if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izaberi stavku za brisanje, pritisni mijenjanje i tak onda brisanje !!"));
			return false;
		}
		try {
			boolean ideiglava = false;
			// The quantity is zeroed before the checks and the stock and invoice steps run, so
			// those steps work with the deleted line's quantity set to zero.
			w_kolicina.setValue(new Double(0));
			if (!citaj_dalioj()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka kod citaj_dalioj !!"));
				throw new Exception(" Greska !!");
			}
			if (!ctrl_stavku_izdatnice()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka kod ctrl_stavku_izdatnice() !!"));
				throw new Exception(" Greska !!");
			}
			if(tartikli_ambalaza.compareTo("U") != 0 ) {
				if (!dodaj_zalihe()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Gre\u0161ka kod dodaj_zalihe() !!"));
					throw new Exception(" Greska !!");
				}
			}
			// Stock is returned only for items whose packaging flag is not "U"; the invoice side
			// is reversed only when the first flag row from read_chk is 1.
			System.out.println("================================="+w_dali_ira+"="+w_tipizda+"=");
			if(w_dali_ira == 1) {
				if (!dodaj_ira()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Gre\u0161ka kod dodaj_ira() !!"));
					throw new Exception(" Greska kod dodaj_ira !!");
				}
			}
			// renumber the lines that follow the deleted one
			PreparedStatement stmt = con.prepareStatement("  update tizdsta_vp"
					+ "              set brstaiz = brstaiz - 1" + "       where" + "          poduzece  = ?"
					+ " and     sifskla   = ?" 
					+ " and     godizd    = ?" + " and     brojizd   = ?"
					+ " and     brstaiz   > ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_sifskla.getText().trim());
			stmt.setString(3, p_godina);
			stmt.setString(4, w_brojizd.getText().trim());
			stmt.setString(5, w_redbr.getText().trim());
			stmt.executeUpdate();
			stmt.close();
	        stmt = con.prepareStatement("  update tizdstad_vp" + 
	                "              set brstaiz = brstaiz - 1" + 
	                "       where" + 
	                "          poduzece  = ?" + 
	                " and     sifskla   = ?" + 
	                " and     godizd    = ?" + 
	                " and     brojizd   = ?" +
	                " and     brstaiz   > ?");
	        stmt.setString(1, p_poduzece);
	        stmt.setString(2, w_sifskla.getText().trim());
	        stmt.setString(3, p_godina);
	        stmt.setString(4, w_brojizd.getText().trim());
	        stmt.setString(5, w_redbr.getText().trim());
	        stmt.executeUpdate();
	        stmt.close();
			// Blanks columns 1 to 11 of the grid before the reload. The reload writes only rows
			// that still have a line, so rows left over from before the deletion would otherwise
			// keep showing old data.
			int i = 0;
			for (i = 0; i < wbrojac-1; ++i) {
				jt.setValueAt(" ", i, 1);
				jt.setValueAt(" ", i, 2);
				jt.setValueAt(" ", i, 3);
				jt.setValueAt(" ", i, 4);
				jt.setValueAt(" ", i, 5);
				jt.setValueAt(" ", i, 6);
				jt.setValueAt(" ", i, 7);
				jt.setValueAt(" ", i, 8);
				jt.setValueAt(" ", i, 9);
				jt.setValueAt(" ", i, 10);
				jt.setValueAt(" ", i, 11);

			}
			// The header is reread by the document number last parsed from the entry field, so the
			// same document is shown again.
			p_brojizd = insert_brojizd;
			citaj_podatke();
			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Loads one document in three steps: the base header, the foreign-currency header, then the
	 * joined lines. If either header is missing, a message is shown and false is returned before
	 * the lines are touched.
	 */
	private boolean  citaj_podatke() {
		try {
            // This number is kept for later reads such as citaj_stavku, which bind it as an int
            // instead of rereading the field.
            insert_brojizd = Integer.parseInt(w_brojizd.getText().trim());
            String sql = "select " + 
                    " poduzece  " + 
                    ",  brojizd   " + 
                    ",  godizd    " + 
                    ",  datizd    " + 
                    ",  sifpart   " + 
                    ",  vlapart   " + 
                    ",  sifprom   " + 
                    ",  datfak    " + 
                    ",  brojfak   " + 
                    ",  sifskla   " + 
                    ",  statusdo  " + 
                    ",  obracpp   " + 
                    ",  tippart   " + 
                    ",  siftipk   " + 
                    ",  rabgla    " + 
                    ",  tipizda   " + 
                    ",  punidat   " + 
                    ",  sysdat    " + 
                    ",  datobr    " + 
                    ",  kamion    " + 
                    ",  autom     " + 
                    ",  rokdvo    " + 
                    ",  nacotp    " + 
                    ",  izdat     " + 
                    ",  komentar  " + 
                    ",  sifval    " + 
                    ",  siftrg    " + 
                    ",  bropri    " + 
                    ",  broobr    " + 
                    ",  pronal    " + 
                    "   from tizdgla_vp" + 
                    "   where" + 
                    "          poduzece  = ?" + 
                    " and     sifskla   = ?" + 
                    " and     godizd    = ?" + 
                    " and     brojizd   = ?";
            Fun.MyDebug(sql);
           PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifskla.getText().trim());
            stmt_read.setString(3, p_godina);
            stmt_read.setString(4, w_brojizd.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(
                        "Izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! "));
                stmt_read.close();
                return false;
            }
            insert_brojfak = Fun.myGetInt(rs, "brojfak");
            // The "izdat" column must hold an integer string, or the NumberFormatException ends
            // the whole load with false.
            insert_redbri = Integer.parseInt(Fun.myGetString(rs, "izdat").trim());
            try {
                // The database returns dates as yyyy-MM-dd, while the field displays dateFormat.
                // If parsing fails, a new empty field replaces the old one, and the old field
                // stays wherever it is already placed.
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                w_datizd.setValue(datpom.parse(rs.getString("datizd")));
            } catch (Exception sqlf) {
                w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
            w_sifskla.setValue(new Integer(Fun.myGetInt(rs, "sifskla")));
            w_rabgla.setValue(new Double(Fun.myGetDouble(rs, "rabgla")));
            w_sifprom.setValue(new Integer(Fun.myGetInt(rs, "sifprom")));
            w_obracpp.setValue(new Integer(Fun.myGetInt(rs, "obracpp")));
            w_dvo.setValue(new Integer(Fun.myGetInt(rs, "rokdvo")));
            w_komentar.setText(rs.getString("komentar"));
            w_nadzor.setValue(new Integer(Fun.myGetInt(rs, "pronal")));
            stmt_read.close();
            sql = "select " + 
                    " poduzece  " + 
                    ",  brojizd   " + 
                    ",  godizd    " + 
                    ",  datizd    " + 
                    ",  sifpart   " + 
                    ",  vlapart   " + 
                    ",  sifprom   " + 
                    ",  datfak    " + 
                    ",  brojfak   " + 
                    ",  sifskla   " + 
                    ",  statusdo  " + 
                    ",  obracpp   " + 
                    ",  tippart   " + 
                    ",  siftipk   " + 
                    ",  rabgla    " + 
                    ",  tipizda   " + 
                    ",  punidat   " + 
                    ",  sysdat    " + 
                    ",  datobr    " + 
                    ",  kamion    " + 
                    ",  autom     " + 
                    ",  rokdvo    " + 
                    ",  nacotp    " + 
                    ",  izdat     " + 
                    ",  komentar  " + 
                    ",  sifval    " + 
                    ",  siftrg    " + 
                    ",  bropri    " + 
                    ",  broobr    " + 
                    ",  pronal    " + 
                    ",  sifdrz    " + 
                    ",  tecaj     " + 
                    "   from tizdglad_vp" + 
                    "   where" + 
                    "          poduzece  = ?" + 
                    " and     sifskla   = ?" + 
                    " and     godizd    = ?" + 
                    " and     brojizd   = ?";
            Fun.MyDebug(sql);
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifskla.getText().trim());
            stmt_read.setString(3, p_godina);
            stmt_read.setString(4, w_brojizd.getText().trim());
            rs = stmt_read.executeQuery();
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(
                        "Devizna izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! "));
                stmt_read.close();
                return false;
            }
		    w_sifdrz.setValue(new Integer(Fun.myGetInt(rs, "sifdrz")));
		    w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));
		    w_tecaj.setValue(new Double(Fun.myGetDouble(rs, "tecaj")));
            w_komentar1.setText(rs.getString("komentar"));
		    // The header fields must all be filled before these calls, because they work from the
		    // header values just set.
		    ctrl_all_1();
		    protect_glava();
		    sql = " select " + 
		            " t1.sifart " + 
		            ",  t1.kolizl " + 
		            ",  t1.vpcije " + 
		            ",  t1.vrabat " + 
		            ",  t1.rabsta as rabat " + 
		            ",  t1.brstaiz " + 
		            ", t2.vpcije as vpcijed " + 
		            ",  t2.komada " + 
		            ",  t2.netto " + 
		            ",   t2.bruto " + 
		            "    from tizdsta_vp t1, tizdstad_vp t2 " + 
		            "   where" + 
		            "          t1.poduzece  = ?" + 
		            " and     t1.sifskla   = ?" + 
		            " and     t1.godizd    = ?" + 
		            " and     t1.brojizd   = ?" + 
		            " and     t2.poduzece  = t1.poduzece " + 
		            " and     t2.sifskla   = t1.sifskla  " + 
		            " and     t2.godizd    = t1.godizd   " + 
		            " and     t2.brojizd   = t1.brojizd  " + 
		            " and     t2.brstaiz   = t1.brstaiz  ";
		    Fun.MyDebug(sql);
		    stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, p_poduzece);
		    stmt_read.setString(2, w_sifskla.getText().trim());
		    stmt_read.setString(3, p_godina);
		    stmt_read.setString(4, w_brojizd.getText().trim());
		    rs = stmt_read.executeQuery();
		    // If the document has no lines, the counter stays at 1 until citaj_broj_stavke sets
		    // it.
		    w_broj_stavke = 1;
		    while (rs.next()) {
		        // Each line goes through the entry fields so that ctrl_art and ctrl_iznos fill in
		        // the name, unit and amounts the same way as for manual entry.
		        w_redbr.setValue(new Integer (Fun.myGetInt(rs, "brstaiz")));
		        w_artikal.setValue (Fun.myGetString(rs,"sifart"));
		        w_sifart.setValue (new Integer (Fun.myGetInt(rs, "sifart")));
		        w_kolicina.setValue (new Double (Fun.myGetDouble(rs, "kolizl")));
		        w_komada.setValue (new Integer (Fun.myGetInt(rs, "komada")));
		        w_tezina.setValue (new Double (Fun.myGetDouble(rs, "netto")));
		        w_bruto.setValue (new Double (Fun.myGetDouble(rs, "bruto")));
		        w_cijena.setValue (new Double (Fun.myGetDouble(rs, "vpcije")));
		        w_cijenad.setValue (new Double (Fun.myGetDouble(rs, "vpcijed")));
		        w_rabat.setValue (new Integer(Fun.myGetInt(rs , "rabat")));
		        ctrl_art();
		        ctrl_iznos();
		        // The grid row is brstaiz - 1. This assumes line numbers start at 1 and stay below
		        // or equal to wbrojac. For example, line 7 goes to row 6.
		        w_broj_stavke = Integer.parseInt(w_redbr.getText());
		        jt.setValueAt(w_sifart.getText(), w_broj_stavke-1, 1);
		        jt.setValueAt(w_nazart.getText(), w_broj_stavke-1, 2);
		        jt.setValueAt(w_jm.getText(), w_broj_stavke-1, 3);
		        jt.setValueAt(new Double (MyDouble.parseDouble( w_kolicina.getText())), w_broj_stavke-1,4);
		        jt.setValueAt(new Double ((MyDouble.parseDouble (w_komada.getText()))), w_broj_stavke-1, 5);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_tezina.getText()))), w_broj_stavke-1, 6);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_cijena.getText()))), w_broj_stavke-1, 7);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_cijenad.getText()))), w_broj_stavke-1, 8);
		        jt.setValueAt(new Integer(Integer.parseInt (w_rabat.getText())), w_broj_stavke-1, 9);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_iznos.getText()))), w_broj_stavke-1, 10);
		        jt.setValueAt(new Double((MyDouble.parseDouble (w_iznosd.getText()))), w_broj_stavke-1, 11);
		        // The fields are reset after each line so that nothing from one line carries into
		        // the next or into new entry.
		        w_redbr.setValue(new Integer(0));
		        w_sifart.setValue(new Integer(0));
		        w_artikal.setValue(new String(""));
		        w_nazart.setValue(new String(""));
		        w_nazartd.setValue(new String(""));
		        w_jm.setValue(new String(""));
		        w_kolicina.setValue(new Double (0));
		        w_komada.setValue(new Double (0));
		        w_tezina.setValue(new Double (0));
		        w_bruto.setValue(new Double (0));
		        w_cijena.setValue(new Double (0));
		        w_cijenad.setValue(new Double (0));
		        w_rabat.setValue(new Integer(0));
		        w_iznos.setValue(new Double (0));
		        w_iznosd.setValue(new Double (0));
		    }
		    citaj_broj_stavke();
		    w_redbr.setValue(new Integer(w_broj_stavke));
		    w_artikal.requestFocus();
		    stmt_read.close();
            refresh_sume();

		    return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Loads one line, by its number, into the entry fields for editing. When the line is not
	 * found, it still returns true and only shows a message, so callers cannot tell that case from
	 * success by the result.
	 */
	private boolean  citaj_stavku(int p_bst) {
		try {
			String sql = "select " + 
			        " t1.sifart " + 
			        ",  t1.kolizl " + 
			        ",  t1.vpcije " + 
			        ",  t1.vrabat " + 
			        ",  t1.rabsta as rabat " + 
			        ",  t2.vpcije as vpcijed " + 
			        ",  t2.komada " + 
			        ",  t2.netto  " + 
			        ",  t2.bruto  " + 
			        ",  t2.nazart " + 
			        "   from tizdsta_vp t1, tizdstad_vp t2 " + 
			        "   where" + 
			        "          t1.poduzece  = ?" + 
			        " and     t1.sifskla   = ?" + 
			        " and     t1.godizd    = ?" + 
			        " and     t1.brojizd   = ?" + 
			        " and     t1.brstaiz   = ?" + 
			        " and     t2.poduzece  = t1.poduzece " + 
			        " and     t2.sifskla   = t1.sifskla  " + 
			        " and     t2.godizd    = t1.godizd   " + 
			        " and     t2.brojizd   = t1.brojizd  " + 
			        " and     t2.brstaiz   = t1.brstaiz  ";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, p_poduzece);
		    stmt_read.setString(2, w_sifskla.getText().trim());
		    stmt_read.setString(3, p_godina);
		    // This binds the document number saved by citaj_podatke, not the current field text.
		    stmt_read.setInt(4, insert_brojizd);
		    stmt_read.setInt(5, p_bst);
		    ResultSet rs = stmt_read.executeQuery();
		    if (!rs.next()) {
		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert(
		                "Stavka " + p_bst + "misteriozno nestala !!!! "));
		        stmt_read.close();
		        return true;
		    }
	        w_redbr.setValue(new Integer (p_bst));
		    w_artikal.setValue (Fun.myGetString(rs,"sifart"));
		    w_sifart.setValue (new Integer (Fun.myGetInt(rs, "sifart")));
		    w_kolicina.setValue (new Double (Fun.myGetDouble(rs, "kolizl")));
		    w_komada.setValue (new Integer (Fun.myGetInt(rs, "komada")));
		    w_tezina.setValue (new Double (Fun.myGetDouble(rs, "netto")));
		    w_bruto.setValue (new Double (Fun.myGetDouble(rs, "bruto")));
		    w_cijena.setValue (new Double (Fun.myGetDouble(rs, "vpcije")));
		    w_cijenad.setValue (new Double (Fun.myGetDouble(rs, "vpcijed")));
		    w_rabat.setValue (new Integer(Fun.myGetInt(rs , "rabat")));
		    w_nazartd.setValue (Fun.myGetString(rs,"nazart"));
		    ctrl_art();
		    ctrl_iznos();
		    w_kolicina.requestFocus();
		    stmt_read.close();
		    
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	
	/**
	 * Builds the empty grid: wbrojac rows with 12 columns. Column 0 holds the 1-based line number,
	 * so row 0 shows 1. The other columns hold empty strings until lines are loaded.
	 */
	public Object[][] getFileStats() {

		Object[][] results = new Object[wbrojac][12];
		int i = 0;
		double suma = 00.000;
		for ( i = 0; i < wbrojac; ++i) {
			results[i][0] = new Integer(i + 1);
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = "";
			results[i][6] = "";
			results[i][7] = "";
			results[i][8] = "";
			results[i][9] = "";
			results[i][10] = "";
			results[i][11] = "";
		}

		return results;
	}
		/**
		 * A single totals row labelled in column 2, with the sums filled in elsewhere.
		 */
		public Object[][] getFileStatsSume() {

			Object[][] results = new Object[1][12];
	 			results[0][0] = " ";
				results[0][1] = "";
				results[0][2] = "UKUPNO";
				results[0][3] = "";
				results[0][4] = "";
				results[0][5] = "";
				results[0][6] = "";
				results[0][7] = "";
				results[0][8] = "";
				results[0][9] = "";
				results[0][10] = "";
				results[0][11] = "";
				
			return results;
		}


/**
 * Reads this program's switches from tchk by position only. Rows are ordered by the first three
 * columns, and the value comes from column 5. Fewer rows leave the remaining flags at 0. Any
 * exception is printed and swallowed, so this always returns true.
 */
private boolean read_chk () {
	try {
        String sql = " select * from tchk"
	    	+ " where  poduzece     = ?" + " and program  = 'Vp03p20_1' "
    		+ " order by 1,2,3 ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) 
        	w_dali_ira = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_stazal = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_force = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_komadi = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_netto = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	w_dali_rabat = Integer.parseInt(rs.getString(5));
        // the seventh flag row is skipped
        rs.next();
        if (rs.next())
        	w_dali_komadi_calc = Integer.parseInt(rs.getString(5));
        
        rs.close();
        stmt_read.close();
       
	} 
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
		
    }
	return true;
   }	
/**
 * Same positional scheme as read_chk, but for the rows of 'Vp03p20_6', which fill the five
 * tip_racuna values in order. It always returns true.
 */
private boolean read_chk_1 () {
	try {
        String sql = "select * from tchk"
	    	+ " where  poduzece     = ?" + " and program  = 'Vp03p20_6' "
    		+ " order by 1,2,3 ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) 
        	tip_racuna_1 = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	tip_racuna_2 = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	tip_racuna_3 = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	tip_racuna_4 = Integer.parseInt(rs.getString(5));
        if (rs.next())
        	tip_racuna_5 = Integer.parseInt(rs.getString(5));
       
        rs.close();
        stmt_read.close();
       
	} 
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
		
    }
	return true;
   }	
}
