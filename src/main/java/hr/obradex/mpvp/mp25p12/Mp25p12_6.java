package hr.obradex.mpvp.mp25p12;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp25p12_6 extends MyJFrame implements ActionListener{

	public static String w_prghelp = "Mp25p12_6";
	public static String helpDirectory  = "";
	public static String databaseDirectory  = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String dateFormat = "dd/MM/yyyy";
	public static Connection con;

	/* parametri */
	public static int wbrojac=0;
	protected static JLabel poruka;
	public String werrmsg = "     ";
	public static String sql_where = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_bropri_param = "";
	public static String w_siftrg_param = "";
	public static int w_predznak  = 1;
	public static int w_automatika = 0;
	public static String w_parametar_akcija = "0";
	private static JTable jt;
	public static int w_dali_dobart = 0;
	public static int w_dali_barcode = 0;
	public static int w_y = 0;
	public static int w_editor = 0;
	public static int w_editor1 = 0;

	/* Data Entry Header */

	public JFormattedTextField w_siftrg;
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
	public JFormattedTextField w_sysdat;
	public static JFrame tf;

    public static JFrame f1;
    public Tpartner_Combo Csifpart;
    public Tvrprom_Combo Csifprom;
    public static JComponent p_artikal;
   
	/* Parametri za pomoc pri knjizenju */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;


	/* parametri za funkciju racunanja */
	public static Double s_kalkulacija_0  = new Double(0.);
	public static Double s_kalkulacija_1  = new Double(0.);
	public static Double s_kalkulacija_2  = new Double(0.);
	public static Double s_kalkulacija_3  = new Double(0.);
	public static Double s_kalkulacija_4  = new Double(0.);
	public static Double s_kalkulacija_5  = new Double(0.);
	public static Double s_kalkulacija_6  = new Double(0.);
	public static Double s_kalkulacija_7  = new Double(0.);
	public static Double s_kalkulacija_8  = new Double(0.);
	public static Double s_kalkulacija_9  = new Double(0.);
	public static Double s_kalkulacija_10 = new Double(0.);
	public static Double s_kalkulacija_11 = new Double(0.);
	public static Double s_kalkulacija_12 = new Double(0.);
	public static Double s_kalkulacija_13 = new Double(0.);
	public static Double s_kalkulacija_14 = new Double(0.);
	public static Double s_kalkulacija_15 = new Double(0.);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int    s_kalkulacija_21 = 0;
	public static double old_kolicina = 0.;
	public static double old_mpcije   = 0.;
	public static double tzalihe_kolzal = 0.;
	public static double tzalihe_vrizal = 0.;
	public static double tzalihe_kolula = 0.;
	public static double tzalihe_vriula = 0.;
	public static int insert_bropri = 0;
	public static int insert_brojtk = 0;

	/* temp parametri */

        public  String tartikli_ambalaza;
        public  int tartikli_sifrogr;
        public  int tartikli_sifpor;
        public  double tartikli_kolicina;
	public static String ddd,dday,dmonth,dyear,novi_datum;
	public static String temp_art = "";
	public int temp_calc = 0;
	public static int win_calc = 0;
	public static int    broj_akcije_za_artikal = 0;
	

	public Mp25p12_6 () throws ParseException {
		/* crta prozor 800x560 na lokaciji 110,100 */
	    super.setTitle("Punjenje cijena u druge trgovine po tipu trgovine");
	    setLocation(110,100);
	    setSize (800, 560);
	    
	    DecimalFormat kune = new DecimalFormat("##,###,##0.00");

	    /* morate sve sto zelite iscitati ili upisati u bazu prepisati u textbox */	    
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer(); 
        
       
	    DecimalFormat f_sifra =       new DecimalFormat("###0");
	    MaskFormatter f_bropri1 =     new MaskFormatter("*************");
	    MaskFormatter f_naztrg =   	  new MaskFormatter("******************************");
	    DecimalFormat f_bropri = 	  new DecimalFormat("#####0");
		MaskFormatter f_komentar =    new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter f_dost =        new MaskFormatter("***************");


        w_siftrg   = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg   = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		w_bropri   = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));
		w_bropri1  = new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));
		w_datpri   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new java.util.Date());
		w_sifpart  = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));
		w_sifprom  = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom  = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		w_komentar = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));
		w_brdost   = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));
		w_datdost  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new java.util.Date());
		w_brrac    = new JFormattedTextField(f_dost);
		w_brrac.setValue(new String(""));
		w_datrac   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac.setValue(new java.util.Date());
		w_transdoc = new JFormattedTextField(f_dost);
		w_transdoc.setValue(new String(""));
		w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans.setValue(new java.util.Date());
		w_doprsa   = new JFormattedTextField(f_naztrg);
		w_doprsa.setValue(new String(""));
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());
	    Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
	    Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece);

		JLabel  l_siftrg   = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel  l_bropri   = new JLabel(Fun.Convert("Broj cjenika"));
		JLabel  l_datpri   = new JLabel(Fun.Convert("Datum cjenika"));
		JLabel  l_sifpart  = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel  l_sifprom  = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel  l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel  l_brdost   = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel  l_datdost  = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel  l_brrac    = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel  l_datrac   = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel  l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
		JLabel  l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
		JLabel  l_doprsa   = new JLabel(Fun.Convert("Dopremljeno sa "));
		

		l_siftrg.setLabelFor(w_siftrg);
		l_bropri.setLabelFor(w_bropri1);
		l_datpri.setLabelFor(w_datpri);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_brdost.setLabelFor(w_brdost);
		l_datdost.setLabelFor(w_datdost);
		l_brrac.setLabelFor(w_brrac);
		l_datrac.setLabelFor(w_datrac);
		l_transdoc.setLabelFor(w_transdoc);
		l_dattrans.setLabelFor(w_dattrans);
		l_doprsa.setLabelFor(w_doprsa);
		
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_bropri1.setToolTipText(Fun.Convert("Broj cjenika"));
		w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_komentar.setToolTipText(Fun.Convert("Komentar cjenika"));
		w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
		w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
		w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
		w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
		w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
		w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
		w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
		l_datpri.setDisplayedMnemonic('D');

		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
	
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(18);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(18);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(18);
		w_komentar.setColumns(24);
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);
		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);
		poruka    = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
        try {
  	     String sql = "select t1.poduzece,        "+
  	     "                t1.siftrg  ,        "+
                 "                t1.sifpart ,        "+
                 "                t2.nazpart1    "+
                 "   from ttrgovin t1 ,tpartner t2 "+
		"  where t1.poduzece = "+w_poduzece.trim()+" "+
                "    and   t2.poduzece = "+w_poduzece.trim()+" "+
  	        "    and   t1.siftrg   = "+w_trgovina.trim()+" "+
                "    and   t1.sifpart = t2.sifpart "+
   		"  order by 1,2";
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()){
            w_naztrg.setValue(rs.getString(4));
        }
        else
           {poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
            w_naztrg.setValue("Trgovina misteriozno nestala !! ");}
        rs.close();
        stmt_read.close();
		} catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println (sqle.getMessage());
		}

		/* parametar dali se konta dobavni cjenik ili ne */
		read_chk();
		int i_bropri_param = 0;
        try{
   		     i_bropri_param = Integer.parseInt(w_bropri_param);
        }
        catch (Exception e)
        {
      		 e.printStackTrace();
        }
		if ( i_bropri_param != 0 )
		    {citaj_primku_glavu();
			 ctrl_all();}

	    /* Panel with display area for text
	    ** and control buttons for text. */
	    JPanel textControlsPane = new JPanel ();
	    GridBagLayout gridbag = new GridBagLayout ();
	    GridBagConstraints c = new GridBagConstraints ();
	    c.insets.left= 20 ;  //left padding
	    textControlsPane.setLayout (gridbag);
	
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;   //reset to default
	    c.weightx = 0.0;                    //reset to default
	    c.weighty = 0.0;                    //reset to default
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints( l_siftrg, c);
	    textControlsPane.add (l_siftrg);

	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints( w_siftrg, c);
	    textControlsPane.add (w_siftrg);

	    c.gridx = 2;
	    c.gridy = 0;
	    c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints( w_naztrg, c);
	    textControlsPane.add (w_naztrg);

	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints( l_bropri, c);
	    textControlsPane.add (l_bropri);

	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints( w_bropri1, c);
	    textControlsPane.add (w_bropri1);

	    c.gridx = 2;
	    c.gridy = 1;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_datpri, c);
	    textControlsPane.add (l_datpri);

  	    c.gridx = 3;
  	    c.gridy = 1;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_datpri, c);
	    textControlsPane.add (w_datpri);

	    c.gridx = 0;
  	    c.gridy = 2;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_sifpart, c);
	    textControlsPane.add (l_sifpart);

	    c.gridx = 1;
  	    c.gridy = 2;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_sifpart, c);
	    textControlsPane.add (w_sifpart);

	    c.gridx = 2;
  	    c.gridy = 2;
  	    c.gridwidth = 3;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_nazpart1, c);
	    textControlsPane.add (w_nazpart1);

	    c.gridx = 5;
	    c.gridy = 2;
	    c.gridwidth = 3;
	    c.gridheight = 1;
	    gridbag.setConstraints( Csifpart, c);
	    textControlsPane.add (Csifpart);

	    c.gridx = 0;
  	    c.gridy = 3;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_sifprom, c);
	    textControlsPane.add (l_sifprom);

	    c.gridx = 1;
  	    c.gridy = 3;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_sifprom, c);
	    textControlsPane.add (w_sifprom);

	    c.gridx = 2;
  	    c.gridy = 3;
  	    c.gridwidth = 3;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_nazprom, c);
	    textControlsPane.add (w_nazprom);

	    c.gridx = 5;
	    c.gridy = 3;
	    c.gridwidth = 3;
	    c.gridheight = 1;
	    gridbag.setConstraints( Csifprom, c);
	    textControlsPane.add (Csifprom);

	    c.gridx = 0;
  	    c.gridy = 4;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_komentar, c);
	    textControlsPane.add (l_komentar);

	    c.gridx = 1;
  	    c.gridy = 4;
  	    c.gridwidth = 3;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_komentar, c);
	    textControlsPane.add (w_komentar);

	    c.gridx = 0;
  	    c.gridy = 5;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_brdost, c);
	    textControlsPane.add (l_brdost);

	    c.gridx = 1;
  	    c.gridy = 5;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_brdost, c);
	    textControlsPane.add (w_brdost);

		c.gridx = 2;
  	    c.gridy = 5;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_datdost, c);
	    textControlsPane.add (l_datdost);

	    c.gridx = 3;
  	    c.gridy = 5;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_datdost, c);
	    textControlsPane.add (w_datdost);

		c.gridx = 0;
  	    c.gridy = 6;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_brrac, c);
	    textControlsPane.add (l_brrac);

	    c.gridx = 1;
  	    c.gridy = 6;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_brrac, c);
	    textControlsPane.add (w_brrac);

		c.gridx = 2;
  	    c.gridy = 6;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_datrac, c);
	    textControlsPane.add (l_datrac);

	    c.gridx = 3;
  	    c.gridy = 6;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_datrac, c);
	    textControlsPane.add (w_datrac);

		c.gridx = 0;
  	    c.gridy = 7;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_transdoc, c);
	    textControlsPane.add (l_transdoc);

	    c.gridx = 1;
  	    c.gridy = 7;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_transdoc, c);
	    textControlsPane.add (w_transdoc);

	    c.gridx = 2;
  	    c.gridy = 7;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_dattrans, c);
	    textControlsPane.add (l_dattrans);

	    c.gridx = 3;
  	    c.gridy = 7;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_dattrans, c);
	    textControlsPane.add (w_dattrans);

		c.gridx = 0;
  	    c.gridy = 8;
  	    c.gridwidth = 1;
  	    c.gridheight = 1;
	    gridbag.setConstraints( l_doprsa, c);
	    textControlsPane.add (l_doprsa);

	    c.gridx = 1;
  	    c.gridy = 8;
  	    c.gridwidth = 3;
  	    c.gridheight = 1;
	    gridbag.setConstraints( w_doprsa, c);
	    textControlsPane.add (w_doprsa);


	    /* Na kraju sljede dugmad i poruke */
	        c.anchor = GridBagConstraints.CENTER;
	        c.gridx = 0;
	        c.gridy = 10;
		    c.gridwidth = 6;
  	        c.gridheight = 1;
	        gridbag.setConstraints( poruka, c);
	        textControlsPane.add (poruka);

		    c.gridwidth = GridBagConstraints.REMAINDER; //end row
		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0;
		    c.gridy = 14;

		    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			   BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1,1,1,1)));

       JPanel  leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);

		JPanel   p        = new JPanel();
        wartikli          = new JButton("Artikli");
        wok               = new JButton("OK");
        JButton  wcancel  = new JButton("Clear");
        wexit             = new JButton("Exit");
        JButton  wstampa  = new JButton(Fun.Convert("[tampa"));
       
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wartikli.setEnabled(false);
       
        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
            }});


        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
            }});



        wok.addActionListener(new ActionListener() {
             public void actionPerformed (ActionEvent e) {
              }});

         wcancel.addActionListener(new ActionListener() {
             public void actionPerformed (ActionEvent e) {
                  clear_all();
             }
         });

         wexit.addActionListener(new ActionListener() {
             public void actionPerformed (ActionEvent e) {
            	Mp25p12_6.this.setVisible(false);
            	Mp25p12_6.this.dispose();
             }
         });

		p.add(wartikli);
        p.add(wok);
        p.add(wexit);
		BoxLayout  leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        Object[][] stats;
        stats = getFileStats();
        jt = new JTable(stats,titles) {

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				wartikli.setEnabled(false);
				werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu cjenika ");
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker()); 
				if ( (mColIndex == 0)){
				   return false;
				}
				if ( (mColIndex == 1)){
					   return false;
					}
				if ( (mColIndex == 2)){
					   return false;
					}
				if ( (mColIndex == 3)){
				   return false;
				}
				if ( (mColIndex == 4)){
				   return false;
				}
				if ( (mColIndex == 5)){
				   return false;
				}
				
				return true;
			}
        };

       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       jt.setRowSelectionAllowed(false);
       jt.setColumnSelectionAllowed(false);
       jt.setCellSelectionEnabled(false);
       
       
       Font pomfont = new Font("Dialog",Font.BOLD,15);
       jt.getTableHeader().setFont(pomfont);
       MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
       Enumeration enum1 = jt.getColumnModel().getColumns();
       while( enum1.hasMoreElements() )
        ((TableColumn)enum1.nextElement()).setHeaderRenderer( h_renderer );

       /* resize columns */
       jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
       jt.getColumnModel().getColumn(1).setPreferredWidth( 132);
       jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
       jt.getColumnModel().getColumn(3).setPreferredWidth( 340);
       jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
       jt.getColumnModel().getColumn(5).setPreferredWidth( 80);

       /* right justify column 0,1,2 */
       renderer.setHorizontalAlignment( JLabel.RIGHT );
       DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
       centar.setHorizontalAlignment( JLabel.CENTER );
       TableColumn redni = jt.getColumnModel().getColumn(0);
       redni.setCellRenderer( renderer );
       TableColumn art = jt.getColumnModel().getColumn(1);
       art.setCellRenderer( renderer );
       TableColumn art1 = jt.getColumnModel().getColumn(2);
       art1.setCellRenderer( renderer );
       TableColumn jm = jt.getColumnModel().getColumn(4);
       jm.setCellRenderer(centar);
       TableColumn kolicina = jt.getColumnModel().getColumn(5);
       kolicina.setCellRenderer(new DecimalRenderer(kune));
       
       if ( i_bropri_param != 0 )
           {citaj_primku_stavke();}
       
       JScrollPane jsp = new JScrollPane(jt);
       contentPane.add(jsp, BorderLayout.SOUTH);
       setContentPane (contentPane);
       /*  Center the frame   */
       Fun.center(this);

       /* Automacki modum da pozove odmah dugme OK */
	   if ( ctrl_all() ){
			update_all();
			wok.setEnabled(false);
	   }

	}  /* kraj konstruktora !! */

  /*************************************************************************/
  public void actionPerformed (ActionEvent e) {
  }

  /********************************************/
	/* private boolean citaj_primku_glavu()			*/
	/*							*/
  /********************************************/
  private boolean citaj_primku_glavu()
  {
	try {
        String sql = "select *        " +
        		     "  from c_tprigla_mp " +
                     " where poduzece    = " + w_poduzece.trim()+ " "+
                     "   and siftrg      = " + w_siftrg_param+ " "+
                     "   and godpri      = " + w_godina+ " "+
                     "   and bropri      = " + w_bropri_param;
        Fun.MyDebug(sql);  
 	    Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
            w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
            insert_bropri = Integer.parseInt(rs.getString(4));
            insert_brojtk = Integer.parseInt(rs.getString(6));
            w_datpri.setValue(new java.util.Date());
            try{
            SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
            w_datpri.setValue(datpom.parse(rs.getString(7)));
            }
            catch (Exception sqlf){
            	 w_datpri = new JFormattedTextField(new SimpleDateFormat());
            }
	        w_sifpart.setValue(Fun.myGetInt(rs,"sifpart"));
	        w_komentar.setValue(new String(rs.getString(9)));
	        w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
	        w_brdost.setValue(new String(rs.getString(11)));
            try{
            SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
            w_datdost.setValue(datpom.parse(rs.getString(12)));
            }
            catch (Exception sqlf){
     	         w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
	        w_brrac.setValue(new String(rs.getString(13)));
            try{
            SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
            w_datrac.setValue(datpom.parse(rs.getString(14)));
            }
            catch (Exception sqlf){
     	         w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
	        w_transdoc.setValue(new String(rs.getString(15)));
            try{
            SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
            w_dattrans.setValue(datpom.parse(rs.getString(16)));
            }
            catch (Exception sqlf){
     	         w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
		    w_doprsa.setValue(new String(rs.getString(17)));
       }
        else
           {poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Cjenik misteriozno nestala !! "));
            w_naztrg.setValue("Cjenik misteriozno nestala !! ");}
        w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
        rs.close();
        stmt_read.close();
	} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
	}
       	  poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
          return true;}
  /******************************* citaj_primku_glavu() ****/


  /********************************************/
	/* private boolean citaj_primku_stavke()	*/
	/*						*/
  /********************************************/
  private boolean citaj_primku_stavke()
  {
	try {
        String sql_filter = "";
        String sql = "select *        "+
        		     "  from v_tprista_mp "+
                     " where poduzece    = " + w_poduzece.trim()+ " "+
                     "   and siftrg      = " + w_siftrg_param+ " "+
                     "   and godpri      = " + w_godina+ " "+
                     "   and bropri      = " + w_bropri_param+ sql_filter+
                     " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";

         /* Kreira se kazalo  */
		 Statement stmt_read = con.createStatement();

         ResultSet rs = stmt_read.executeQuery(sql);
         int i = 0;
         int wbrojac = 999;
		 double wkolicina = 0;
         for (i=0;i<wbrojac && rs.next();i++)
         {
			  if(!ctrl_akcija(Fun.myGetInt(rs,"sifart")))
			  {
			      /* artikal je na akciji, red se ne puni */
				  Fun.MyDebug("----------->>>>>>>>>>>>>>>>>>>>>--" + Fun.myGetInt(rs,"sifart") + " je na akciji ! ");
			  }
			  else
			  { 
			  jt.setValueAt(rs.getString(7),i,1);
              jt.setValueAt(rs.getString(7),i,2);
              try{
            	 String sql_artikli = "select * from tartikli where         sifart    = "+
      			                   rs.getString(7).trim()+
                                   "   and  poduzece  = " + w_poduzece.trim();
      			     Statement stmt_artikli = con.createStatement();
      			     ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
      		 if (!rs_art.next()) {
      			 jt.setValueAt("Artikal ne postoji!",i,3);
      			 jt.setValueAt("???",i,4);

      	       }
             else
      	         {											  
  				   jt.setValueAt(rs_art.getString("nazart"),i,3);
  		           jt.setValueAt(rs_art.getString("jmjere"),i,4);
             	 }
        	 stmt_artikli.close();
      		 }
      		 catch (Exception sqle) {
      		  sqle.printStackTrace();
      		  System.out.println (sqle.getMessage());
      		  return false;
      		 }

			  try{
			  wkolicina=Double.parseDouble(rs.getString(9));
              }
			  catch (Exception a)
			  {wkolicina = 0;
	           }
			  jt.setValueAt(new Double(wkolicina*w_predznak),i,5);
			  }
         }
         rs.close();
         stmt_read.close();
	} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
	}
       	  poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
          return true;}
  /******************************* citaj_primku_stavke() ****/

  
  
/********************************************/
/* private boolean ctrl_akcija()            */
/*                                          */
/********************************************/
private boolean ctrl_akcija(int w_sifart)
{
	
	try{
   	  Integer.parseInt(w_parametar_akcija.trim()); 
   }
   catch (Exception sqle) {
	   w_parametar_akcija = "0";
   }

   if ( w_parametar_akcija.compareTo("999999") == 0 )
    {return true;} // samo ide dalje i ne kljuca skroz
   int result = 0;
   String w_primka_glava = " c_tprigla_mp ";
   String w_primka_stavke = " v_tprista_mp ";
   broj_akcije_za_artikal = 0;
   
	try {
		con =  IniXml.getConnection();
	      /* provjera dali je artikal na nekoj drugoj aktivnoj akciji */
	      String sql = " select  t3.sifart, t2.broj_akcije"+
	                   "  from t_akcije2_sta  t1 , t_takcije2_gla  t2 , v_tprista_mp  t3"+
	                   " where         t1.poduzece    = "+ w_poduzece +
	                   " and   t2.poduzece    = t1.poduzece "+
	                   " and   t2.siftrg = t1.siftrg "+
	                   " and   t2.godina = t1.godina "+
	                   " and   t2.broj_akcije= t1.broj_akcije "+
	                   " and   t1.status_poc  = 1 and t1.status_kraj = 0 "+
	                   " and   t3.poduzece = t2.poduzece "+
	                   " and   t3.godpri   = t2.godina "+
	                   " and   t3.siftrg   = t2.siftrg "+
	                   " and   t3.bropri   = t2.br_cije "+
	                   " and   t1.broj_akcije <> "+w_parametar_akcija+
	                   " and   t3.sifart   = "+w_sifart;
                  
	        Fun.MyDebug("--ctrl_akcija=="+sql);  
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next())
     	       {broj_akcije_za_artikal = Fun.myGetInt(rs,"broj_akcije");
     	       rs.close();
     	       stmt_read.close();
     	       return false;}
            else 
               {broj_akcije_za_artikal = 0;
     	       rs.close();
     	       stmt_read.close();
     	       return true;}
		}
	catch (Exception sqle) {
		  sqle.printStackTrace();
	      System.out.println (sqle.getMessage());
	      return true;
	}
}
/******************************* ctrl_akcija() ****/
  /********************************************/
	/* private boolean ctrl_all()				*/
	/*						*/
  /********************************************/
  private boolean ctrl_all(){
      int pom =0;
      /* potrebno utvrditi ispravnost sifpart */
      pom = Integer.parseInt(w_sifpart.getText());
      if (pom == 0){
	      w_sifpart.requestFocus();
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
	      return false;}
      if (w_sifpart.getText().trim().length() > 6){
	      w_sifpart.requestFocus();
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
	      return false;}
  	      try {
                 String sql = "select * from tpartner  where  sifpart  = "+pom+
		              "   and  poduzece = "+w_poduzece.trim();
                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
		    if (!rs.next()) {
                        poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! "));
		        rs.close();
                        stmt_read.close();
                        return false;
		    }
                w_nazpart1.setValue(rs.getString("nazpart1"));
		rs.close();
                stmt_read.close();
		     } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println (sqle.getMessage());
		     }
      /* potrebno utvrditi ispravnost sifprom */
      pom = Integer.parseInt(w_sifprom.getText());
      if (pom == 0){
	      w_sifprom.requestFocus();
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
	      return false;}
      if (w_sifprom.getText().trim().length() > 4){
	      w_sifprom.requestFocus();
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
	      return false;}
  	      try {
                 String sql = "select * from tvrprom where      poduzece = "+w_poduzece+
			      " and  sifprom  = "+w_sifprom.getText();
                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
		if (!rs.next()) {
                        poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
			rs.close();
                        stmt_read.close();
			return false;
		}
		     else{
		             w_nazprom.setValue(rs.getString(3));
				 tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				 tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				 tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				 tvrprom_vpcije = Integer.parseInt(rs.getString(7));}
		rs.close();
                stmt_read.close();
		     } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println (sqle.getMessage());
		     }
       	      poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("  "));
          return true;}
  /******************************* ctrl_all() ****/

  /********************************************/
	/* private boolean read_chk()               */
	/*						                    */
    /* Uzmi parametre iz tabele tchk	        */
  /********************************************/
   private boolean read_chk(){
	try {
           String sql = "select * from tchk where  poduzece     = "+w_poduzece+
	                " and program  = 'Mp25p04' "+
	                " order by 1,2,3 ";
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next()) {
              w_dali_dobart = Integer.parseInt(rs.getString(5));}
          if (rs.next()) {
              w_dali_barcode = Integer.parseInt(rs.getString(5));}
          rs.close();
          stmt_read.close();
	        } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println (sqle.getMessage());
                  }
          return true;}
  /******************************* read_chk() ****/

  /********************************************/
	/* private boolean update_all()				*/
	/*						                    */
  /********************************************/
 private boolean update_all() {
     String w_msg = "";
	try{
	   con.setAutoCommit(false);
	   if ( w_datpri.isEditable() ) {
		   if (!citaj_broj()) {
			   throw new Exception(" Greska  !!");}
		       if (!dodaj_glavu_primke()) {
		           throw new Exception(" Greska  !!");}
		   protect_glava();
		   if (!update_broj()) {
		       throw new Exception(" Greska  !!");}}
       /* Kreira se kazalo */
       
              String sql = "select *        " +
                           "  from v_tprista_mp "+
		                   " where poduzece    = "+w_poduzece.trim()+" "+
                           "   and siftrg      = "+w_siftrg_param+" "+
                           "   and godpri      = "+w_godina+" "+
                           "   and bropri      = "+w_bropri_param+" "+
                           " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
             Statement stmt_read = con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);
		while ( rs.next()) {
			/* artikli koji su vec na akciji se preskacu da se ne promijene cijene */
			   if(!ctrl_akcija(Fun.myGetInt(rs,"sifart")))
				  {
					  Fun.MyDebug("----------->>>>>>>>>>>>>>>>>>>>>--" + Fun.myGetInt(rs,"sifart") + " je na akciji 2 ! ");
					  w_msg = w_msg+"Trgovina = "+w_trgovina+"  artikal = "
					                   +Fun.myGetInt(rs,"sifart")+" iz cijenika broj "+w_bropri_param+
					                   " je ve\u0107 na akciji broj " + broj_akcije_za_artikal+"   \n";
				  }
				  else
				  { 
			/* Dodaj stavku u datoteku v_tprista_mp */
			   if (!dodaj_stavku(rs)) {
				throw new Exception(" Greska  !!");
			}
			/* Dodaj cijenu u datoteku c_tcijene */
			if (!dodaj_cijenu(rs)) {
				throw new Exception(" Greska  !!");
			}
		   }}
        rs.close();
        stmt_read.close();
            w_editor = 0;
            w_editor1 = 0;
            win_calc = 0;

	   protect_glava();
           con.commit();
           /* ako je neka stavka preskocena zbog akcije, posalji poruku */
           if (w_msg.trim().compareTo("") != 0 )
           {
       	     w_msg = "ZA SLIJEDE\u0106E STAVKE TREBA UNESTI CIJENE ZA KRAJ AKCIJE JER SU ARTIKLI VE\u0106 NA AKCIJI "+
  	                 " \n"+
  	                 "PA NIJE MOGU\u0106E USTANOVITI CIJENU ZA KRAJ.  \n"+
  	                 " \n"+
  	                 w_msg;
       	  
      	     w_msg = w_msg+" \n"+" \n "+
  	                   " \n ";
      	     posalji_poruku(w_msg);
           }

	}
	
	catch(Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception eRollback) {
			}
			return false;
		}
	try {	
	   con.setAutoCommit(true);
		}
	catch(Exception e) {}
	
	return true;}

  /********************************************/
/* private boolean posalji_poruku()           */
/*                                            */
/********************************************/
private boolean posalji_poruku(String w_msg)
{
 PreparedStatement stmt;
 String result = " \n";
 String vlasnik = "nepoznat";
 String w_oper =  "nepoznat";
 int id_poruka = 1;

  try{
        try{
              w_oper = Fun.GetCheck(con,w_poduzece,"Mp62p01_2","OPER").trim();
        }
        catch (Exception e){}
	   	 

	    con =  IniXml.getConnection();
        String sql = "select vlasnik "+
		             "        from thelp_ser "+
		             "     ";
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
             vlasnik = Fun.myGetString(rs,"vlasnik");}
        rs.close();
        stmt_read.close();

        sql = "select max(id_poruka) as max "+
		             "        from tkor_poruke "+
		             "   ";
        stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
             id_poruka = Fun.myGetInt(rs,"max") + 1;}
        rs.close();
        stmt_read.close();

		stmt = con.prepareStatement( "insert into tkor_poruke "+
					     "( "+
 				             "vlasnik     , "+
				             "id_poruka   , "+
				             "global      , "+
				             "poduzece    , "+
				             "oj          , "+
				             "kor_ime     , "+
                                             "vazno       , "+
				             "sender      , "+
				             "poruka      , "+
				             "datum_unosa , "+
				             "datum_poc   , "+
				             "datum_kraj  , "+
				             "kor_send    , "+
				             "status       "+
				             ") values "+
				             "( "+
				             "?,?,?,?,?, "+
				             "?,?,?,?,?, "+
				             "?,?,?,? "+
				             ")");
                stmt.setString(1,vlasnik);
                stmt.setInt(2,id_poruka);
                stmt.setInt(3,0);
                stmt.setInt(4,Integer.parseInt(w_poduzece.trim()));
                stmt.setInt(5,0);
                stmt.setString(6,w_oper);
                stmt.setInt(7,1);
                stmt.setString(8,"Artikal je ve\u0107 na akciji");
                stmt.setString(9,w_msg);
                JFormattedTextField w_datum  = new JFormattedTextField(new SimpleDateFormat("yyyy-MM-dd"));
                w_datum.setValue(new java.util.Date());
                try{
                  ddd = w_datum.getText().trim();
                  dday   = ddd.substring(8);
                  dmonth = ddd.substring(5,7);
                  dyear  = ddd.substring(0,4);
                  String novi_datum = dyear+"-"+dmonth+"-"+dday;
                  stmt.setDate(10,java.sql.Date.valueOf(novi_datum));}
                catch (Exception sqlf){
           		  System.out.println (sqlf);
           		  return false;
                 }
                 try{
                   ddd = w_datum.getText().trim();
                   dday   = ddd.substring(8);
                   dmonth = ddd.substring(5,7);
                   dyear  = ddd.substring(0,4);
                   String novi_datum = dyear+"-"+dmonth+"-"+dday;
                   stmt.setDate(11,java.sql.Date.valueOf(novi_datum));}
                 catch (Exception sqlf){
           		  System.out.println (sqlf);
           		  return false;
                  }
                try{
                  SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
                  Calendar calendar = Calendar.getInstance();

                  // set to today's date
                  calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));

                  // add 10 days to this Calendar's value
                  calendar.add(Calendar.DATE, 10);

                  // convert the Calendar to String
                  String datum_dvo = f_datum.format(calendar.getTime());

                  /* 2. korak */
                  ddd = datum_dvo;
                  dday   = ddd.substring(8);
                  dmonth = ddd.substring(5,7);
                  dyear  = ddd.substring(0,4);
                  String novi_datum = dyear+"-"+dmonth+"-"+dday;
                  stmt.setDate(12,java.sql.Date.valueOf(novi_datum));}
                catch (Exception sqlf){
           		  System.out.println (sqlf);
           		  return false;
                  }
                stmt.setString(13,"ERROR-AKCIJE");
                stmt.setInt(14,0);
                Fun.MyDebug(stmt.toString());  
		stmt.executeUpdate();

		return true;}
  catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
		  Fun.MyDebug("GRE\u0160KA KOD KREIRANJA PORUKE  O OBRA\u0110ENOJ STAVKI UGOVORA !!!");
          return false;}

}
/******************************* posalji_poruku() ****/
  /********************************************/
	/* private boolean citaj_broj()			    */
	/*						                    */
  /********************************************/
  private boolean citaj_broj(){
	try {
                String sql = "select broj          "+
			     "  from tbroj        "+
	                 " where poduzece  = "+w_poduzece+
	                 "   and godina    = "+w_godina+
	                 "   and oj        = "+w_trgovina+
                         "   and sifdok    =  502 ";
	       Statement stmt_read = con.createStatement();
   	       ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
                    insert_bropri = Integer.parseInt(rs.getString(1));
                    rs.close();
                    stmt_read.close();
		    return true;}
		else {
			    poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 502 misteriozno nestao :)) "));
			    rs.close();
			    stmt_read.close();
                return false;}
	      } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}}
  /******************************* citaj_broj() ****/
  /********************************************/
	/* private boolean update_broj()			*/
	/*						*/
  /********************************************/
  private boolean update_broj(){
	try {
		 	PreparedStatement stmt = con.prepareStatement( "update tbroj "+
                                        "        set broj = ? "+
                                        "     where poduzece  = "+w_poduzece+
	                                "   and godina    = "+w_godina+
	                                "   and oj        = "+w_trgovina+
		                        "   and sifdok    =  502 ");
		    stmt.setInt (1, insert_bropri + 1);
                    stmt.executeUpdate();
           	 return true;

		}
		catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
		  return false;
		}}
  /******************************* update_broj() ****/
  /********************************************/
	/* private boolean dodaj_glavu_primke()		*/
	/*						*/
  /********************************************/
  private boolean dodaj_glavu_primke(){

	try {
		 PreparedStatement stmt = con.prepareStatement( "insert into c_tprigla_mp "+
				  							"values ( "+
				  							"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
         stmt.setInt (1, Integer.parseInt(w_poduzece));
         stmt.setInt (2, Integer.parseInt(w_trgovina));
         stmt.setInt (3, Integer.parseInt(w_godina));
         stmt.setInt (4, insert_bropri);
         stmt.setInt (5, 0);
         stmt.setInt (6, insert_brojtk);

                try {
                        ddd = ""+w_datpri.getText();
                        dday   = ddd.substring(0,2);
                        dmonth = ddd.substring(3,5);
                        dyear  = ddd.substring(6);
                        novi_datum = dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate (7,java.sql.Date.valueOf(novi_datum));
                        }
                        catch (Exception sqlf){
                                System.out.println (sqlf);
                        }

		stmt.setInt (8, Integer.parseInt(w_sifpart.getText()));
		stmt.setString (9, "Primka br. " + w_bropri_param + " iz trgovine " + w_siftrg_param);
		stmt.setInt (10, Integer.parseInt(w_sifprom.getText()));
		stmt.setString (11, w_brdost.getText());

                try {
                        /* 1.  korak prebacivanja datuma */
                        ddd = ""+w_datdost.getText();
                        dday   = ddd.substring(0,2);
                        dmonth = ddd.substring(3,5);
                        dyear  = ddd.substring(6);
                        novi_datum = dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate (12,java.sql.Date.valueOf(novi_datum));
                        }
                        catch (Exception sqlf){
                                System.out.println (sqlf);
                        }

		stmt.setString (13, w_brrac.getText());

                try {
                        /* 2.  korak prebacivanja datuma */
                        ddd = ""+w_datrac.getText();
                        dday   = ddd.substring(0,2);
                        dmonth = ddd.substring(3,5);
                        dyear  = ddd.substring(6);
                        novi_datum = dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate (14,java.sql.Date.valueOf(novi_datum));
                        }
                        catch (Exception sqlf){
                                System.out.println (sqlf);
                        }
		stmt.setString (15, w_transdoc.getText());

                try {
                        /* 3.  korak prebacivanja datuma */
                        ddd = ""+w_dattrans.getText();
                        dday   = ddd.substring(0,2);
                        dmonth = ddd.substring(3,5);
                        dyear  = ddd.substring(6);
                        novi_datum = dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate (16,java.sql.Date.valueOf(novi_datum));
                        }
                        catch (Exception sqlf){
                                System.out.println (sqlf);
                        }
		stmt.setString (17, w_doprsa.getText());

                try {
                        /* 4.  korak prebacivanja datuma */
                        ddd = ""+w_sysdat.getText();
                        dday   = ddd.substring(0,2);
                        dmonth = ddd.substring(3,5);
                        dyear  = ddd.substring(6);
                        novi_datum = dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate (18,java.sql.Date.valueOf(novi_datum));
                        }
                        catch (Exception sqlf){
                                System.out.println (sqlf);
                        }
		stmt.setInt (19, 0);
		stmt.setString (20, w_operater);
		poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
		stmt.executeUpdate();
                stmt.close();
                w_bropri.setValue(new Integer(insert_bropri));
                w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));
		return true;


	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println (sqle.getMessage());
		return false;
	}

  }
  /******************************* dodaj_glavu_primke() ****/
  /********************************************/
	/* private boolean dodaj_stavku				*/
	/*						*/
  /********************************************/
   private boolean dodaj_stavku(ResultSet rs1){
        try {
            ddd = w_datpri.getText();
            dday   = ddd.substring(0,2);
            dmonth = ddd.substring(3,5);
            dyear  = ddd.substring(6);
        }
        catch (Exception sqlf){
           System.out.println (sqlf);}
	try {
                String sql = "select kolicina,mpcije    from v_tprista_mp "+
			     "  where poduzece  = "+w_poduzece+
	                 "    and siftrg    = "+w_trgovina+
	                 "    and godpri    = "+w_godina+
	                 "    and bropri    = "+insert_bropri+
	                 "    and brstapri  = "+rs1.getString("brstapri");
                Statement stmt_read = con.createStatement();
       	        ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
                        /* stavka vec postoji */
                        rs.close();
                        stmt_read.close();
                        return false;
                }
		dodaj_stavku_primke(rs1);
		rs.close();
		stmt_read.close();
		return true;
			}
	 catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
		  return false;
		}}
  /******************************* dodaj_stavku() ****/
  /********************************************/
	/* private boolean dodaj_stavku_primke()	*/
  /********************************************/
  private boolean dodaj_stavku_primke(ResultSet rs1){
	try {
            PreparedStatement stmt = con.prepareStatement( "insert into v_tprista_mp "+
				  							                       "values ( "+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
            stmt.setInt (1, Integer.parseInt(w_poduzece));
            stmt.setInt (2, Integer.parseInt(w_trgovina));
            stmt.setInt (3, Integer.parseInt(w_godina));
            try {
                /* redni broj 4 */
			    ddd = ""+w_datpri.getText();
	     	    dday   = ddd.substring(0,2);
	     	    dmonth = ddd.substring(3,5);
	     	    dyear  = ddd.substring(6);
	            novi_datum = dyear+"-"+dmonth+"-"+dday;
	            stmt.setDate (4,java.sql.Date.valueOf(novi_datum));}
	     	catch (Exception sqlf){
	               System.out.println (sqlf);}
            stmt.setInt (5, insert_bropri);
            stmt.setInt (6, rs1.getInt("brstapri"));
            stmt.setInt (7, rs1.getInt("sifart"));
            stmt.setInt (8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble (9, rs1.getDouble("kolicina") * w_predznak);
			stmt.setInt (10, rs1.getInt("formula"));
			stmt.setDouble (11, rs1.getDouble("fakcije"));
			stmt.setDouble (12, rs1.getDouble("fakrab"));
			stmt.setString (13,rs1.getString("ozrab"));
			stmt.setDouble (14,rs1.getDouble("zavtro1"));
			stmt.setString (15,rs1.getString("oztros1"));
			stmt.setDouble (16,rs1.getDouble("zavtro2"));
			stmt.setString (17,rs1.getString("oztros2"));
			stmt.setDouble (18,rs1.getDouble("zavtro3"));
			stmt.setString (19,rs1.getString("oztros3"));
			stmt.setDouble (20,rs1.getDouble("mpmarza"));
			stmt.setString (21,rs1.getString("ozmpmar"));
			stmt.setInt (22, rs1.getInt("sifpor"));
			stmt.setDouble (23,rs1.getDouble("jporez"));
			stmt.setDouble (24,rs1.getDouble("vporez"));
			stmt.setDouble (25,rs1.getDouble("mpcije"));
			stmt.setString (26,w_operater);
			stmt.setDouble (27,rs1.getDouble("jfakvrije"));
			stmt.setDouble (28,rs1.getDouble("jnabvrije"));
			stmt.setDouble (29,rs1.getDouble("jrabat"));
			stmt.setDouble (30,rs1.getDouble("jtros1"));
			stmt.setDouble (31,rs1.getDouble("jtros2"));
			stmt.setDouble (32,rs1.getDouble("jtros3"));
			stmt.setDouble (33,rs1.getDouble("jmpmarza"));
			/* PDV ...*/
			stmt.setDouble (34,rs1.getDouble("stopapor"));
			stmt.setDouble (35,rs1.getDouble("jmpvrije"));
			stmt.setDouble (36,rs1.getDouble("pet"));
			stmt.setDouble (37,rs1.getDouble("vpet"));
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}}
  /******************************* dodaj_stavku_primke() ****/
  /********************************************/
	/* private boolean dodaj_cijenu()			*/
	/*						*/
  /********************************************/
   private boolean dodaj_cijenu(ResultSet rs1){
	try {
                    String sql = "select datpri       from c_tcijene       where poduzece  = "+w_poduzece+
			     "   and siftrg    = "+w_trgovina+
	             "   and sifart    = "+rs1.getString("sifart");
                Statement stmt_read = con.createStatement();
       	        ResultSet rs = stmt_read.executeQuery(sql);
                try{
	     	ddd = w_datpri.getText();
	     	dday     = ddd.substring(0,2);
	     	dmonth  = ddd.substring(3,5);
	     	dyear   = ddd.substring(6);}
	     	catch (Exception sqlf){
	     		System.out.println (sqlf);}
		int i1 = 0;
	        int i2 = 0;
	        i1 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
		if (rs.next()) {
			try{
                        novi_datum = rs.getString(1);
                        dyear  = novi_datum.substring(0,4);
			dmonth = novi_datum.substring(5,7);
			dday   = novi_datum.substring(8);
                        i2 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);}
	     	        catch (Exception sqlf){}
			   if (!upd_cije(rs1)) {
			            return false;}
		}
		else {
			if (!ins_cije(rs1)) {
			  return false;}
		}
                rs.close();
                stmt_read.close();
		return true;
	      } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}}
  /******************************* dodaj_cijenu() ****/
  /********************************************/
	/* private boolean ins_cije()			*/
	/*						*/
  /********************************************/
  private boolean ins_cije(ResultSet rs1){
	try {
		PreparedStatement stmt = con.prepareStatement( "insert into c_tcijene "+
				  							"values ( "+
				  							"?,?,?,?,?,?,?,?,?,?,?,? )");
                stmt.setInt (1, Integer.parseInt(w_poduzece));
                stmt.setInt (2, Integer.parseInt(w_trgovina));
                stmt.setInt (3, rs1.getInt("sifart"));
                stmt.setInt(4, insert_bropri);
		stmt.setInt (5, rs1.getInt("brstapri"));
		try{
                ddd = w_datpri.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate (6,java.sql.Date.valueOf(novi_datum));}
                catch (Exception sqlf){System.out.println (sqlf);}
		double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
		stmt.setDouble (7, rs1.getDouble("mpcije"));
		stmt.setDouble (8, pom);
		stmt.setDouble (9, 0.0);
		stmt.setInt (10, 0);
		try{
                ddd = w_datpri.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate (11,java.sql.Date.valueOf(novi_datum));}
                catch (Exception sqlf){System.out.println (sqlf);}
                stmt.setInt (12, 0);
                stmt.executeUpdate();
                stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}}
  /******************************* ins_cije() ****/
  /********************************************/
	/* private boolean upd_cije()			*/
	/*						*/
  /********************************************/
  private boolean upd_cije(ResultSet rs1){
	try {
		  PreparedStatement stmt = con.prepareStatement( "update c_tcijene "+
				  				 "        set bropri   = ? "+
                                                                                 "  ,      brstapri = ? "+
									         "  ,      datpri   = ? "+
                                                                                 "  ,      cijena1  = ? "+
                                                                                 "  ,      cijena2  = ? "+
									         "  ,      cijena3  = ? "+
                                                                                 "  ,      flag     = 0  "+
                                                 " where poduzece  = "+w_poduzece+
                                                 "   and siftrg    = "+w_trgovina+
                                                 "   and sifart    = "+rs1.getString("sifart"));
		  stmt.setInt (1, insert_bropri);
		  stmt.setInt (2, rs1.getInt("brstapri"));
		  try{
                ddd = w_datpri.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate (3,java.sql.Date.valueOf(novi_datum));}
                catch (Exception sqlf){System.out.println (sqlf);}
		    double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
			stmt.setDouble (4, rs1.getDouble("mpcije"));
	  		stmt.setDouble (5, pom);
	  		stmt.setDouble (6, 0.0);
        stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}}
  /******************************* upd_cije() ****/
  /********************************************/
	/* private boolean protect_glava()			    */
	/*						                    */
  /********************************************/
  private boolean protect_glava(){
    w_siftrg.setEditable(false);
    w_naztrg.setEditable(false);
    w_bropri1.setEditable(false);
    w_datpri.setEditable(false);
    w_sifpart.setEditable(false);
    w_nazpart1.setEditable(false);
    w_sifprom.setEditable(false);
    w_nazprom.setEditable(false);
    w_komentar.setEditable(false);
    w_brdost.setEditable(false);
    w_datdost.setEditable(false);
    w_brrac.setEditable(false);
    w_datrac.setEditable(false);
    w_transdoc.setEditable(false);
    w_dattrans.setEditable(false);
    w_doprsa.setEditable(false);
    Csifpart.setEnabled(false);
    Csifprom.setEnabled(false);
	return true;}
  /******************************* protect_glava() ****/
  /********************************************/
	/* private boolean clear_all()				*/
	/*						*/
  /********************************************/
	private boolean clear_all(){
	    w_siftrg.setEditable(false);
	    w_naztrg.setEditable(false);
	    w_bropri1.setEditable(false);
	    w_datpri.setEditable(true);
	    w_sifpart.setEditable(true);
	    w_nazpart1.setEditable(false);
	    w_sifprom.setEditable(true);
	    w_nazprom.setEditable(false);
	    w_komentar.setEditable(true);
	    w_brdost.setEditable(true);
	    w_datdost.setEditable(true);
	    w_brrac.setEditable(true);
	    w_datrac.setEditable(true);
	    w_transdoc.setEditable(true);
	    w_dattrans.setEditable(true);
	    w_doprsa.setEditable(true);
        
        w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
        try {
      	     String sql = "select t1.poduzece,        "+
      	     "                t1.siftrg  ,        "+
                     "                t1.sifpart ,        "+
                     "                t2.nazpart1    "+
                     "   from ttrgovin t1 ,tpartner t2 "+
      		"  where t1.poduzece = "+w_poduzece.trim()+" "+
                    "    and   t2.poduzece = "+w_poduzece.trim()+" "+
      	        "    and   t1.siftrg   = "+w_trgovina.trim()+" "+
                    "    and   t1.sifpart = t2.sifpart "+
       		"  order by 1,2";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()){
                w_naztrg.setValue(rs.getString(4));
            }
            else
               {poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");}
            rs.close();
            stmt_read.close();
    		} catch (Exception sqle) {
    			  sqle.printStackTrace();
    			  System.out.println (sqle.getMessage());
    		}  

        /* parametar dali se konta dobavni cjenik ili ne */
        read_chk();				
	    w_siftrg.setValue(new Integer(0)); 
	    w_naztrg.setValue(new String(""));
	    w_bropri.setValue(new Integer(0));
	    w_bropri1.setValue(new String(""));
	    w_datpri.setValue(new java.util.Date());
	    w_sifpart.setValue(new Integer(0));
	    w_nazpart1.setValue(new String(""));
	    w_sifprom.setValue(new Integer(0));
	    w_nazprom.setValue(new String(""));
	    w_komentar.setValue(new String(""));
	    w_brdost.setValue(new String(""));
	    w_datdost.setValue(new java.util.Date());
	    w_brrac.setValue(new String(""));
	    w_datrac.setValue(new java.util.Date());
	    w_transdoc.setValue(new String(""));
	    w_dattrans.setValue(new java.util.Date());
	    w_doprsa.setValue(new String(""));
	    w_sysdat.setValue(new java.util.Date());
        w_datpri.requestFocus();
	    tvrprom_oznaka = 0;
	    tvrprom_dalicije = 0;
	    tvrprom_zalumin = 0;
	    tvrprom_vpcije = 0;
	    s_kalkulacija_0  = new Double(0.);
	    s_kalkulacija_1  = new Double(0.);
	    s_kalkulacija_2  = new Double(0.);
	    s_kalkulacija_3  = new Double(0.);
	    s_kalkulacija_4  = new Double(0.);
	    s_kalkulacija_5  = new Double(0.);
	    s_kalkulacija_6  = new Double(0.);
	    s_kalkulacija_7  = new Double(0.);
	    s_kalkulacija_8  = new Double(0.);
	    s_kalkulacija_9  = new Double(0.);
	    s_kalkulacija_10 = new Double(0.);
	    s_kalkulacija_11 = new Double(0.);
	    s_kalkulacija_12 = new Double(0.);
	    s_kalkulacija_13 = new Double(0.);
	    s_kalkulacija_14 = new Double(0.);
	    s_kalkulacija_15 = new Double(0.);
	    old_kolicina = 0.;
	    old_mpcije   = 0.;
	    tzalihe_kolzal = 0.;
	    tzalihe_vrizal = 0.;
	    tzalihe_kolula = 0.;
	    tzalihe_vriula = 0.;
	    insert_bropri = 0;
	    insert_brojtk = 0;
	    temp_art = "";
	    temp_calc = 0;
	    /* ---------------- *
	     *  Brisanje tabele *
	     * ---------------- */
	    wbrojac = 999;
	    int i = 0;
	    double a = 0.00;
	    for (i = 0;i < wbrojac; i++){
	       jt.setValueAt(new StringBuilder(String.valueOf(i + 1)).toString(), i, 0);
	       jt.setValueAt("",i,1);
           jt.setValueAt( new Integer(0), i, 2);
           jt.setValueAt("",i,3);
           jt.setValueAt("",i,4);
	       jt.setValueAt(new Double(a), i, 5);
	    }
	    return true;
	}
  /******************************* clear_all() ****/
  private static void Greska(String errmsg) {
	    JOptionPane optionPane = new JOptionPane(errmsg,
	                                    JOptionPane.WARNING_MESSAGE,
	                                    JOptionPane.DEFAULT_OPTION);
	    final JDialog dialog = new JDialog(f1, 
	    		Fun.Convert("Gre{ka!!!"), 
	    		true);
	    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent e) {
	        String prop = e.getPropertyName();

	        if (dialog.isVisible()
	 		    && (e.getSource() == optionPane)
	                && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
	            dialog.setVisible(false);
	        }
	    }
	});
	dialog.setContentPane(optionPane);
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	dialog.pack();
	dialog.setLocationRelativeTo(f1);
	dialog.setVisible(true);
 }	
 public Object[][] getFileStats() {
	 /* fill table with 999 empty rows */
     wbrojac = 999;
     Object[][] results = new Object[wbrojac][6];
     int i = 0;
     double a = 0.00;
     for (i = 0;i < wbrojac ;i++ ){
       results[i][0] = new StringBuilder(String.valueOf(i + 1)).toString(); 
       results[i][1] = "";
   	   results[i][2] = new Integer(0); 
   	   results[i][3] = "";
   	   results[i][4] = "";
   	   results[i][5] = new Double(a);
     }
     return results;
 }
 public final JButton wartikli;
 public final JButton wok;
 public final JButton wexit; 
 
 String[] titles ={
           "Red."+"\n"+"br",
           "Artikal"+",dob "+"\n"+"barcod ",
           "Artikal",
           " Naziv artikla ",
           "JM ",
           Fun.Convert("Koli~ina")
 };

  class DecimalRenderer extends DefaultTableCellRenderer 
  {
      DecimalFormat formatter;
      DecimalRenderer(String pattern) { 
          this(new DecimalFormat(pattern));
      }
      DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment( JLabel.RIGHT );
      }
      public void setValue(Object value) {
          setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
      }
  }
 //  Application entry point
 
  public static void main(String[] args)  {
	  /* --- */
		 w_poduzece = args[0];
	     w_nivo = args[1];
	     w_skladiste = args[2];
	     w_trgovina = args[3];
	     w_godina = args[4];
	     w_status = args[5];
	     w_operater = args[6];
	     w_bropri_param = args[7];
	     w_siftrg_param = args[8];
	     try { 
	    	 w_predznak = Integer.parseInt(args[9]);}
		 catch (Exception e) {
			    w_predznak = 1;
		        e.printStackTrace();}
	     if ( w_predznak == 1 )
	       {w_predznak = -1;}
	     else
	       {w_predznak = 1;}	 
	     if ( args[10].trim().compareTo("AUTOM") == 0 )
	       {w_automatika = 1;}
	     else
	       {w_automatika = 0;}
	     w_parametar_akcija = args[11].trim();  

		 /* ---  */
      try {
         try { 
           IniXml.IniXml();
           }  catch (Exception ep) {
	                       ep.printStackTrace();
         }
         helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
         dbUser  = IniXml.opcije.get("dbUser", "N/A"); 
         dbPassword  = IniXml.opcije.get("dbPassword", "N/A"); 
         dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
         try { 
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
         catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println (sqle.getMessage());
         }
         Mp25p12_6 tf = new Mp25p12_6();
	     tf.addWindowListener(new WindowAdapter() {
	          public void windowClosing(WindowEvent e) {
	    		try { 
	    		 con.close();
	    		}
	    		catch (Exception sqle) {
	                 sqle.printStackTrace();
	                 System.out.println (sqle.getMessage());
	    		}
	          }
	     });
		if ( w_automatika == 1 )
		  { Fun.MyDebug("cu da kliknem jer je automatika = 1");
		    tf.wexit.doClick();
            return; }
    	tf.setVisible(true);
      }
      catch (Exception e) {
          e.printStackTrace();
          System.out.println("Error in main");
      }
  }
}
