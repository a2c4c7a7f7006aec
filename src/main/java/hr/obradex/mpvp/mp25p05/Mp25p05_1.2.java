package hr.obradex.mpvp.mp25p05;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public 	class 	Mp25p05_1
		extends MyJFrame
		implements ActionListener {
	public static Connection con;

	public static int 	wbrojac 		= 0;

	protected static JLabel 
			poruka;

	public String 		werrmsg			= "     ";

	public static String w_poduzece  	= "0";
	public static String w_nivo      	= "0";
	public static String w_skladiste 	= "0";
	public static String w_trgovina  	= "0";
	public static String w_godina    	= "0";
	public static String w_status    	= "0";
	public static String w_operater  	= "";
	public static String w_bropri_param = "";
	public static String dateFormat= "dd/MM/yyyy";
	private static JTable jt;
	public static int 	w_dali_dobart	= 0;
	public static int 	w_dali_barcode	= 0;
	public static int 	w_lindi			= 0;
	public static int 	w_skracena		= 0;
	public static int 	w_dalipitati	= 0;
	public static int 	w_dalizapisnik	= 0;

	public static int 	w_y				= 0;
	public static int 	w_editor 		= 0; // 1 editor started; 2 article accepted; 3 value read after acceptance
	public static int 	w_editor1 		= 0; // 1 Da

	public JFormattedTextField w_naztrg;
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	
	public static JFormattedTextField w_sifskla ;
	public static JComponent p_artikal;

	public 	int		tvrprom_oznaka;
	public 	int		tvrprom_dalicije;
	public 	int		tvrprom_zalumin;
	public 	int		tvrprom_vpcije;

	public static 	int	insert_bropri	= 0;
	public static 	int	insert_bropri_vp = 0;

	public 	String tartikli_ambalaza;
	public 	int    tartikli_sifrogr;
	public 	int    tartikli_sifpor;
	public 	double tartikli_kolicina;

	public static String temp_art = ""; // Spremanje nove SIfart iz read_art_x
	
	public static  int	win_calc =0;
	
	public final JButton wartikli;

	public void actionPerformed (ActionEvent e){
	}

	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component = new JTextField();

		public Component getTableCellEditorComponent
				(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);

			win_calc = 0;
			((JTextField)component).setText((String)value);

			wartikli.setEnabled(true);
			if (w_editor ==0) {
				w_editor = 1;
			}
			w_editor1 = 0;
			p_artikal=component;
			return component;
		}
		public Object getCellEditorValue() {
			if (w_editor == 2) {
				w_editor = 3;
			}
			String ccc=((JTextField)component).getText();
			if (w_lindi == 1 && ccc.length() > 13) {
				ccc=ccc.substring(0,12);
			}

			return ccc;
		}
		public boolean stopCellEditing() {
			String s = (String)getCellEditorValue();

			//S02  Provjera unosa artikla
			if (s.compareTo("")==0) {
				werrmsg =Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			else {
				werrmsg ="          ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
			}

			if (! ctrl_art(s,jt.getEditingRow())) {
				werrmsg =Fun.Convert("Artikal ne postoji !!!");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			wartikli.setEnabled(false);
			w_y = jt.getEditingRow();

			if (w_editor == 1) {
				w_editor = 2;
			}

			return super.stopCellEditing();
		}
	}

	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune	= new DecimalFormat("##,###,##0.00");
		DecimalFormat posto	= new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent
				(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);

			if (((Double)value).doubleValue() == 0d){
				((JFormattedTextField)component).setValue(null);
			} else {
				((JFormattedTextField)component).setValue(value);
			}

			return component;
		}
		public Object getCellEditorValue() {
			String ppp = ((JTextField)component).getText();
			Double ppd 	 = new Double(MyDouble.parseDouble(ppp));
			return 	ppd;
		}
		public boolean stopCellEditing() {
			String s = ((JTextField)component).getText();
			tartikli_kolicina=MyDouble.parseDouble(s);

			if (!insert_all()) {
				return false;
			}

			w_y = w_y+1;

			return super.stopCellEditing();
		}
	}

	private boolean citaj_primku_glavu () {
		try {
			String sql =
					"select *      " +
							"  from tprigla_mp    " +
							" where poduzece    = "  + w_poduzece.trim() +
							" and   siftrg      = "  + w_trgovina.trim() +
							" and   godpri      = "  + w_godina +
							" and   bropri      = "  + w_bropri_param;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				insert_bropri 		= Integer.parseInt(rs.getString(4));

				w_datpri.setValue(new java.util.Date());
				try {
					SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
					w_datpri.setValue(datpom.parse(rs.getString(7)));
				} catch (Exception sqlf) {
					w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				};
				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				w_komentar.setValue(new String(rs.getString(9)));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost.setValue(new String(rs.getString(11)));
				insert_bropri_vp = Integer.parseInt(w_brdost.getText().trim());
				try {
					SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12)));
				} catch (Exception sqlf) {
					w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				};
				w_brrac.setValue(new String(rs.getString(13)));
				w_sifskla.setValue(new Integer(rs.getInt(13)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString(14)));
				} catch (Exception sqlf) {
					w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				};
				w_transdoc.setValue(new String(rs.getString(15)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString(14)));
				} catch (Exception sqlf) {
					w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				};
				w_doprsa.setValue(new String(rs.getString(17)));
			} else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				w_naztrg.setValue("Primka misteriozno nestala !! ");
			}
			w_bropri1.setValue(new String(new StringBuilder(String.valueOf(rs.getString(4).trim())).append('/').append(rs.getString(6).trim()).toString()));

			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	private boolean citaj_primku_stavke () {
		try {
			String sql =
					"select *      " +
							"  from tprista_mp    " +
							" where poduzece    = "  + w_poduzece.trim() +
							" and   siftrg      = "  + w_trgovina.trim() +
							" and   godpri      = "  + w_godina +
							" and   bropri      = "  + w_bropri_param +
							" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			int i = 0; int wbrojac =999;
			double wkolicina = 0d;

			while (i < wbrojac && rs.next()) {
				jt.setValueAt(rs.getString(7),i,1);
				jt.setValueAt(rs.getString(7),i,2);
				try {
					String sql_artikli =
							"select * from tartikli where        sifart = ?" +
									" and poduzece = "+w_poduzece.trim();
					PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
					stmt_artikli.setString(1, rs.getString(7).trim());
					ResultSet rs_art = stmt_artikli.executeQuery();
					if (rs_art.next()) {
						jt.setValueAt(rs_art.getString("nazart"),i,3);
						jt.setValueAt(rs_art.getString("jmjere"),i,4);
					} else {
						jt.setValueAt("Artikal ne postoji!",i,3);
						jt.setValueAt("???",i,4);
					}
					stmt_artikli.close();
				}
				catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}

				try{
					wkolicina = Double.parseDouble(rs.getString(9));
				} catch (Exception ex) {
					wkolicina = 0d;
				}
				jt.setValueAt(new Double(wkolicina),i,5);

				i++;
			}

			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	private boolean ctrl_all () {
		//S01 provjera partner

		int pom=0;
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}
		if (w_sifpart.getText().trim().length() > 6){
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}
		try {
			String sql =
					" select * from tpartner " +
							" where sifpart  = "  + pom +
							"   and poduzece = "  + w_poduzece.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//S02  Provjera Promet
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		if (w_sifprom.getText().trim().length() >  4){
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		try {
			String sql =
					"select * from tvrprom where      poduzece = "  + w_poduzece +
							" and  sifprom  = "  + w_sifprom.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka	= Integer.parseInt(rs.getString(4));
				tvrprom_dalicije= Integer.parseInt(rs.getString(5));
				tvrprom_zalumin	= Integer.parseInt(rs.getString(6));
				tvrprom_vpcije	= Integer.parseInt(rs.getString(7));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//S03  Provjera skladista
		if (! citaj_skladiste()) {
			return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	private boolean  citaj_skladiste () {
		try {
			String sql =
					"select sifskla,         nazskla " +
							"  from tskladis " +
							" where poduzece = " + w_poduzece.trim() +
							" and   sifskla   = "  + w_sifskla.getText().trim() +
							" order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return  false;
		}
		return true;
	}

	private boolean ctrl_art (String s, int red) {
		// Prvi Bacrcod
		if (!read_art_2(s))	{
			// Drugi Dobart
			if (!read_art_3(s)) {
				//  Treci Artikli
				if (!read_art_1(s, red)) {
					// Dosli smo do kraja  !
					return false;
				}
			} else if (!read_art_1(temp_art, red)) {
				// Dosli smo do kraja  !
				return false;
			}
		} else {
			// Procitali smo bacrcod
			if (!read_art_1(temp_art, red)) {
				// Dosli smo do kraja  !
				return false;
			}
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	private boolean read_art_1(String s, int red) {
		// Treci Artikli
		try {

			String sql =
					"select * from tartikli "+
							" where sifart   = ?" +
							"   and poduzece = " + w_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				temp_art = rs.getString("sifart");
				jt.setValueAt(rs.getString("sifart"), red, 2);
				jt.setValueAt(rs.getString("nazart"), red, 3);
				jt.setValueAt(rs.getString("jmjere"), red, 4);
				tartikli_ambalaza= rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean read_art_2(String s) {
		//Prvi Barcode

		try {

			String sql =
					" select * from tbarcod " +
							" where barcode = ?" +
							" and poduzece = "   + w_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				temp_art = rs.getString("sifart");
			} else {
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean read_art_3(String s) {
		//Drugi Dobart

		try {

			String sql =
					" select * from tdobart_mp where                dobart = ?" +
							"           and sifpart = "  + w_sifpart.getText() +
							"           and poduzece = " + w_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				temp_art = rs.getString("sifart");
			} else {
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private static boolean insert_barcod(String sifart){
		String[] par={"","","","","","","","","",""};

		par[0] =  w_poduzece;
		par[1] =  w_nivo;
		par[2] =  w_skladiste;
		par[3] =  w_trgovina;
		par[4] =  w_godina;
		par[5] =  w_status;
		par[6] =  "Mp22p01";

		//N03	poziv

		try {
			par[6] =  w_operater;
			par[7] =  sifart;
			Mp22p01.main(par);

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}

	private static boolean call_kalk(){
		String[] par={"","","","","","","","","","","","",""};

		par[0] =  w_poduzece;
		par[1] =  w_nivo;
		par[2] =  w_sifskla.getText().trim();
		par[3] =  w_trgovina;
		par[4] =  w_godina;
		par[5] =  w_status;

		//N03	poziv

		try {
			par[6] =  w_operater;
			par[7] =  temp_art;
			par[8] =  w_bropri.getText();
			par[9] =  jt.getValueAt(w_y,0).toString();
			par[10]=  w_datpri.getText();

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}

	private boolean read_chk () {
		try {
			String sql =
					"select * from tchk "+ 
							"where  poduzece     = "  + w_poduzece +
							" and program  = 'Mp25p01' "+
							" order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// dali_dobart
			if (rs.next()) {
				w_dali_dobart=Integer.parseInt(rs.getString(5));
			}
			// dali_barcode
			if (rs.next()) {
				w_dali_barcode=Integer.parseInt(rs.getString(5));
			}
			// lindi
			if (rs.next()) {
				w_lindi=Integer.parseInt(rs.getString(5));
			}
			
			if (rs.next()) {
				w_skracena=Integer.parseInt(rs.getString(5));
			}
			
			if (rs.next()) {
				w_dalipitati=Integer.parseInt(rs.getString(5));
			}
			
			if (rs.next()) {
				w_dalizapisnik=Integer.parseInt(rs.getString(5));
			}
			
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}
