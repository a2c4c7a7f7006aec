/*
 * Builds a search window whose range fields and one check box are turned into a SQL condition
 * string for Vp06p03. main copies seven arguments into the static p_ fields, reads settings
 * through IniXml, opens a JDBC connection and creates the window. The constructor builds formatted
 * fields whose defaults span the whole range, pairs most of them with lookup combos, and places
 * everything with XmFormLayout. Pressing Ok reads each from/to pair through broj and datum, joins
 * them into between clauses, stores the result in Vp06p03.sql_where, calls Vp06p03.pomrefresh and
 * disposes the window. The Ok handler closes the window through the static frame, which only main
 * assigns.
 */
package hr.obradex.mpvp.vp06p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp06p03_3 extends MyJFrame implements ActionListener{
	/**
	 * Base name of the help PDF opened by the help button, as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public static String w_prghelp ="Vp06p03_3";
	public static String helpDirectory = "";
 	public static String databaseDirectory = "";

	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern for the date fields; the Ok handler parses typed dates with it, so it must match
	 * what users type.
	 */
	public static String dateFormat =  "dd/MM/yyyy";
	
	/**
	 * Shared JDBC connection; after construction it holds the one from IniXml.getConnection(), and
	 * the window-closing listener in main closes that one.
	 */
	public static Connection con;
	public static String naziv_cjenika = "Porezne_stope";
	public static JFrame frame;
	/**
	 * Defaults until main overwrites them from args[0]..args[5]; p_godina must parse as an int
	 * because the constructor passes it to Integer.parseInt.
	 */
	public static String p_poduzece = "0",p_nivo = "0",p_skladiste = "0",p_trgovina = "0",p_godina = "0",p_status = "0";
	public static String  p_operater = "";
	protected JLabel poruka;
	public String  werrmsg = "";
	/**
	 * Each od/do pair supplies the lower and upper bound of one between clause built by the Ok
	 * handler.
	 */
	public JFormattedTextField w_sifpartod,w_sifpartdo,w_sifartod,w_sifartdo,w_datumod,w_datumdo,w_bropriod,w_broprido;
	public JFormattedTextField w_uvjet,w_sifpromod,w_sifpromdo;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TartikliN_Combo Csifartod;
	public TartikliN_Combo Csifartdo;
	JCheckBox b_samo_cijene;
	
	
	  /**
	   * args[0] is passed to both Tvrprom_Combo lookups, so args needs at least one element; main
	   * passes its own seven arguments through.
	   */
	  public Vp06p03_3(String[] args) throws ParseException  {
		    super.setTitle(Fun.Convert("Tra`enje"));

			// Any exception from IniXml.IniXml() is only printed and construction goes on, so the
			// option lookups below still run; each passes its own fallback value.
			try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}

			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
 		 	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  		 	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
 		 	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

 		 	dbDriver = IniXml.opcije.get("dbDriver","N/A");
 		 	dbUrl = IniXml.opcije.get("dbUrl","N/A");
 		 	dbUser = IniXml.opcije.get("dbUser","N/A");
 		 	dbPassword = IniXml.opcije.get("dbPassword","N/A");
 		 	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

 		 	// No separator is inserted, so pdfDirectory must end with one; a directory "reports/"
 		 	// yields "reports/Porezne_stope.pdf".
 		 	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
 		 	con = IniXml.getConnection();
		   	// These patterns have no grouping, so the fields show plain digits such as 999999,
		   	// which broj can hand to Long.parseLong.
		   	DecimalFormat f_bropri = new DecimalFormat("#####0");
		   	DecimalFormat f_sifpart = new DecimalFormat("#######0");
		   	DecimalFormat f_sifprom = new DecimalFormat("###0");
	        // The Ok handler also reads the dates through this format, by committing the edit.
	        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
	        // Thirty '*' positions, so w_uvjet accepts up to thirty characters of any kind.
	        MaskFormatter f_naziv = new MaskFormatter("******************************");
	        w_sifpartod = new JFormattedTextField(f_sifpart);
	        w_sifpartdo = new JFormattedTextField(f_sifpart);
	        w_sifartod = new JFormattedTextField(f_sifpart);
	        w_sifartdo = new JFormattedTextField(f_sifpart);
	        w_datumod = new JFormattedTextField(f_datum);
	        w_datumdo = new JFormattedTextField(f_datum);
	        w_bropriod = new JFormattedTextField(f_bropri);
	        w_broprido = new JFormattedTextField(f_bropri);
	        w_uvjet = new JFormattedTextField(f_naziv);
	        w_sifpromod = new JFormattedTextField(f_sifprom);
	        w_sifpromdo = new JFormattedTextField(f_sifprom);
	        
	        // The from/to defaults 0 and 999999 (9999 for the sifprom pair) leave each range open,
	        // so pressing Ok without edits filters only by date.
	        w_sifpartod.setValue(new Integer(0));
	        w_sifpartdo.setValue(new Integer(999999));
	        w_sifartod.setValue(new Integer(0));
	        w_sifartdo.setValue(new Integer(999999));
	        w_datumod.setValue(new java.util.Date());
	        w_datumdo.setValue(new java.util.Date());
	        w_bropriod.setValue(new Integer(0));
	        w_broprido.setValue(new Integer(999999));
	        w_uvjet.setValue(new String(" "));
	        w_sifpromod.setValue(new Integer(0));
	        w_sifpromdo.setValue(new Integer(9999));
	        w_datumdo.setValue(new java.util.Date());
	        
	        // start date defaults to 1 January of the working year
			GregorianCalendar dod = new GregorianCalendar();
	        dod.setTime((Date) w_datumdo.getValue());
	        dod.set(Calendar.DAY_OF_MONTH, 1);
	        dod.set(Calendar.MONTH, 0);
	        // If main never ran, p_godina is still "0" and the year becomes 0.
	        dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
	        java.util.Date datum1 = new java.util.Date();
	        datum1.setTime(dod.getTimeInMillis());
	        
	        
	        w_datumod.setValue(datum1);

	        // Each combo is built around its text field; both sides of every pair share one combo
	        // class and the same width argument.
	        Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece );
	        Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece );
	        Csifartod = new TartikliN_Combo( w_sifartod, 25,p_poduzece );
	        Csifartdo = new TartikliN_Combo( w_sifartdo, 25,p_poduzece );
	        
	        Csifpromod = new Tvrprom_Combo(w_sifpromod,15,args[0]);
	        Csifpromdo = new Tvrprom_Combo(w_sifpromdo,15,args[0]);

	        JLabel w_sifpartodLabel =   new JLabel(Fun.Convert("Od partnera "));
	        JLabel w_sifpartdoLabel =   new JLabel(Fun.Convert("do "));
	        JLabel w_sifartodLabel =   new JLabel(Fun.Convert("Od artikla  "));
	        JLabel w_sifartdoLabel =   new JLabel(Fun.Convert("do "));
	        JLabel w_datumodLabel =   new JLabel(Fun.Convert("Od datuma "));
	        JLabel w_datumdoLabel =   new JLabel(Fun.Convert("do "));
	        JLabel w_bropriodLabel =   new JLabel(Fun.Convert("Od primke "));
	        JLabel w_bropridoLabel =   new JLabel(Fun.Convert("do "));
	        JLabel w_uvjetLabel =   new JLabel(Fun.Convert("Tekst : "));
	        JLabel w_sifpromodLabel =   new JLabel(Fun.Convert("Od vr.prom  "));
	        JLabel w_sifpromdoLabel =   new JLabel(Fun.Convert("do "));

	 
	        w_sifpartodLabel.setLabelFor(w_sifpartod);
	        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
	        w_sifartodLabel.setLabelFor(w_sifartod);
	        w_sifartdoLabel.setLabelFor(w_sifartdo);
	        w_datumodLabel.setLabelFor(w_datumod);
	        w_datumdoLabel.setLabelFor(w_datumdo);
	        w_bropriodLabel.setLabelFor(w_bropriod);
	        w_bropridoLabel.setLabelFor(w_broprido);
	        w_uvjetLabel.setLabelFor(w_uvjet);

	        
	        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
	        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
	        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
	        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
	        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
	        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
	        w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
	        w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
	        w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
	        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
	        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

	        
	        w_sifpartod.setColumns(5);
	        w_sifpartdo.setColumns(5);
	        w_sifartod.setColumns(5);
	        w_sifartdo.setColumns(5);
	        w_datumod.setColumns(6);
	        w_datumdo.setColumns(6);
	        w_bropriod.setColumns(5);
	        w_broprido.setColumns(5);
	        w_uvjet.setColumns(15);
	        w_sifpromod.setColumns(3);
	        w_sifpromdo.setColumns(3);
	        // When ticked, the Ok handler adds the t5.dalicije = 0 condition.
	        b_samo_cijene = new JCheckBox();
	        JLabel l_samo_cijene =  new JLabel(Fun.Convert("Samo cjene"));
	        b_samo_cijene.setToolTipText(Fun.Convert("Dali listamo samo stavke koje mjenjaju cijene) "));
	        
	        
			// Status line shown in red above the buttons; the Ok handler resets it to a single
			// space.
			poruka = new JLabel("                                      ");
			poruka.setHorizontalAlignment(0);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			

	        JPanel textControlsPane = new JPanel();

	         JButton wok = new JButton("Ok");
	         JButton wcancel = new JButton(Fun.Convert("Clear"));
	         JButton whelp =  new JButton(Fun.Convert("Pomo}"));
		       
	         wok.setMnemonic(KeyEvent.VK_O);
	         wcancel.setMnemonic(KeyEvent.VK_O);
	         whelp.setMnemonic(KeyEvent.VK_H);
	         
	         // Every fragment starts with " and ", so the finished string only forms valid SQL
	         // when appended after an existing condition. With the numeric defaults it reads " and
	         // t1.sifpart between 0 and 999999 and t1.sifart between 0 and 999999 and t4.sifprom
	         // between 0 and 9999 and t1.datpri between '…' and '…' and t1.bropri between 0 and
	         // 999999".
	         wok.addActionListener(new ActionListener(){
	        	   public void actionPerformed(ActionEvent e){
	        		      	// If broj throws on a non-numeric field, the exception leaves this
	        		      	// handler before sql_where is set, and the window stays open.
	        		      	String where = "";

	        		      	where = where + " and t1.sifpart between " + broj(w_sifpartod) + " and " + broj(w_sifpartdo);
	        		      	where = where + " and t1.sifart between " + broj(w_sifartod) + " and " + broj(w_sifartdo);
	        		      	where = where + " and t4.sifprom between " + broj(w_sifpromod) + " and " + broj(w_sifpromdo);
	        		      	
	        		      	
	        		      	where = where + " and t1.datpri between '"+datum(w_datumod)+"' ";

	        		      	where = where + " and '"+datum(w_datumdo)+"' ";
	        		      	
	        		      	
	        		      	where = where + " and t1.bropri between " + broj(w_bropriod) + " and " + broj(w_broprido);

	        		      	
	        		      	// The check box only adds a condition and never removes one, so
	        		      	// unticked means no restriction on t5.dalicije.
	        		      	if ( b_samo_cijene.isSelected() ){
	        		      		where += " and t5.dalicije = 0 ";
	        		      	}

	        
	        		      	
	        		      	Fun.MyDebug("aaaaaaaaaa" + where);
	        		      	// sql_where is assigned before pomrefresh is called, so the refresh
	        		      	// runs with the new filter already in place.
	        		      	Vp06p03.sql_where = where;
	        		      	poruka.setText(" ");
       		      	    	Vp06p03.pomrefresh();
	        		      	// dispose raises windowClosed rather than windowClosing, so the
	        		      	// connection-closing listener added in main does not run on this path.
	        		      	frame.setVisible(false);
	        		      	frame.dispose();
	        		     }
	        		 });

	         wcancel.addActionListener(new ActionListener(){
	        	   public void actionPerformed(ActionEvent e){
	        		   
	          		}
	        		 });
	         
		       whelp.addActionListener(new ActionListener(){
		          public void actionPerformed(ActionEvent event) {
				   
				 		 // Builds the help path with an explicit "/" between helpDirectory and the
				 		 // file name; failures from Fun.run are printed and the window stays as it
				 		 // is.
				 		 String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				 		 try{Fun.run(ppp);}catch(Exception e){ e.printStackTrace(); };
				      }
		           }
		          );

		       // Leaving w_uvjet clicks Ok, so this runs the whole filter build and closes the
		       // window.
		       w_uvjet.addFocusListener(new FocusAdapter(){
		    	   public void focusLost(FocusEvent e){
		       		    wok.doClick();
		       		}
		          });

		       // On entering the upper article field, a positive lower bound is copied into it,
		       // turning the range into a single article: od 150 makes do 150, range 150..150. Any
		       // upper value already there is overwritten. A non-integer lower text makes parseInt
		       // throw inside the listener.
		       w_sifartdo.addFocusListener(new FocusAdapter(){
		    	   public void focusGained(FocusEvent e){
		    		   int pom = Integer.parseInt(w_sifartod.getText().trim());
		    		   if ( pom > 0 ) w_sifartdo.setValue(new Integer(pom));
		       		}
		          });
		       		       
		    	// Holds the status label at a fixed 590×20 so the message row keeps its size even
		    	// when the text is blank.
		    	JPanel por = new JPanel();
				por.setLayout(new GridLayout());
				por.add(poruka);
				por.setPreferredSize(new Dimension(590,20));

		       // Rows stack downward, each label's top set to the previous row's label bottom +
		       // 10; the lower bound sits at left+120 with its combo at left+180, and the upper
		       // bound at left+460 with its combo at left+530. The three buttons are anchored
		       // around the form's horizontal centre: wcancel ends 2 px left of it, wok sits 4 px
		       // before wcancel, whelp 4 px after it.
		       String constraints[] = {
			       "w_sifpartodLabel.top=form.top+20",
			       "w_sifpartodLabel.left=form.left+20",
			       "w_sifpartod.vcenter=w_sifpartodLabel.vcenter",
			       "w_sifpartod.left=form.left+120",
			       "Csifpartod.vcenter=w_sifpartodLabel.vcenter",
			       "Csifpartod.left=form.left+180",
			       "Csifpartod.right=Csifpartod.left+240",

			       "w_sifpartdoLabel.top=form.top+20",
			       "w_sifpartdoLabel.left=form.left+430",
			       "w_sifpartdo.vcenter=w_sifpartodLabel.vcenter",
			       "w_sifpartdo.left=form.left+460",
			       "Csifpartdo.vcenter=w_sifpartodLabel.vcenter",
			       "Csifpartdo.left=form.left+530",
			       "Csifpartdo.right=Csifpartdo.left+240",
			       
			       "w_sifartodLabel.top=w_sifpartodLabel.bottom+10",
			       "w_sifartodLabel.left=form.left+20",
			       "w_sifartod.vcenter=w_sifartodLabel.vcenter",
			       "w_sifartod.left=form.left+120",
			       "Csifartod.vcenter=w_sifartodLabel.vcenter",
			       "Csifartod.left=form.left+180",
			       "Csifartod.right=Csifartod.left+240",


			       "w_sifartdoLabel.top=w_sifartodLabel.top",
			       "w_sifartdoLabel.left=form.left+430",
			       "w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
			       "w_sifartdo.left=form.left+460",
			       "Csifartdo.vcenter=w_sifartdoLabel.vcenter",
			       "Csifartdo.left=form.left+530",
			       "Csifartdo.right=Csifartdo.left+240",
			       
			       "w_sifpromodLabel.top=w_sifartodLabel.bottom+10",
			       "w_sifpromodLabel.left=form.left+20",
			       "w_sifpromod.vcenter=w_sifpromodLabel.vcenter",
			       "w_sifpromod.left=form.left+120",
			       "Csifpromod.vcenter=w_sifpromodLabel.vcenter",
			       "Csifpromod.left=form.left+180",
			       "Csifpromod.right=Csifpromod.left+240",


			       "w_sifpromdoLabel.top=w_sifpromodLabel.top",
			       "w_sifpromdoLabel.left=form.left+430",
			       "w_sifpromdo.vcenter=w_sifpromdoLabel.vcenter",
			       "w_sifpromdo.left=form.left+460",
			       "Csifpromdo.vcenter=w_sifpromdoLabel.vcenter",
			       "Csifpromdo.left=form.left+530",
			       "Csifpromdo.right=Csifpromdo.left+240",

			       
			       "w_datumodLabel.top=w_sifpromodLabel.bottom+10",
			       "w_datumodLabel.left=form.left+20",
			       "w_datumod.vcenter=w_datumodLabel.vcenter",
			       "w_datumod.left=form.left+120",

			       "w_datumdoLabel.top=w_datumodLabel.top",
			       "w_datumdoLabel.left=form.left+430",
			       "w_datumdo.vcenter=w_datumdoLabel.vcenter",
			       "w_datumdo.left=form.left+460",
			       

			       "w_bropriodLabel.top=w_datumodLabel.bottom+10",
			       "w_bropriodLabel.left=form.left+20",
			       "w_bropriod.vcenter=w_bropriodLabel.vcenter",
			       "w_bropriod.left=form.left+120",

			       "w_bropridoLabel.top=w_bropriodLabel.top",
			       "w_bropridoLabel.left=form.left+430",
			       "w_broprido.vcenter=w_bropridoLabel.vcenter",
			       "w_broprido.left=form.left+460",

			       "l_samo_cijene.top=w_bropriodLabel.bottom+10",
			       "l_samo_cijene.left=form.left+20",
			       "b_samo_cijene.vcenter=l_samo_cijene.vcenter",
			       "b_samo_cijene.left=form.left+120",
			       

			       
			       
			       "por.bottom=wcancel.top-4",
			       "por.hcenter=form.hcenter",

			       
			       "wok.bottom=form.bottom-8",
			       "wok.right=wcancel.left-4",
			      
			       "wcancel.bottom=wok.bottom",
			       "wcancel.top=wok.top",
			       "wcancel.right=form.hcenter-2",

			       "whelp.bottom=wok.bottom",
			       "whelp.top=wok.top",
			       "whelp.left=wcancel.right+4",
			       

			};
			       
		       // setDebug(false) is passed explicitly before the layout is installed on the panel.
		       XmFormLayout mfm = new XmFormLayout(constraints);
		       mfm.setDebug(false);
		       textControlsPane.setLayout(mfm);
		       textControlsPane.setPreferredSize(new Dimension(300, 300));
		       // Each component is added under the same name its constraint strings use; a name
		       // that differs from the constraint text leaves that component without its
		       // constraints.
		       textControlsPane.add("w_sifpartodLabel", w_sifpartodLabel);
		       textControlsPane.add("w_sifpartod", w_sifpartod);
		       textControlsPane.add("Csifpartod", Csifpartod);
		       
		       textControlsPane.add("w_sifpartdoLabel", w_sifpartdoLabel);
		       textControlsPane.add("w_sifpartdo", w_sifpartdo);
		       textControlsPane.add("Csifpartdo", Csifpartdo);
		       
		       textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		       textControlsPane.add("w_sifartod", w_sifartod);
		       textControlsPane.add("Csifartod",  Csifartod);
		       
		       textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		       textControlsPane.add("w_sifartdo", w_sifartdo);
		       textControlsPane.add("Csifartdo", Csifartdo);
		       
		       textControlsPane.add("w_sifpromodLabel", w_sifpromodLabel);
		       textControlsPane.add("w_sifpromod", w_sifpromod);
		       textControlsPane.add("Csifpromod",  Csifpromod);
		       
		       textControlsPane.add("w_sifpromdoLabel", w_sifpromdoLabel);
		       textControlsPane.add("w_sifpromdo", w_sifpromdo);
		       textControlsPane.add("Csifpromdo", Csifpromdo);
		       
		       textControlsPane.add("w_datumodLabel", w_datumodLabel);
		       textControlsPane.add("w_datumod", w_datumod);
		       textControlsPane.add("w_datumdoLabel",  w_datumdoLabel);
		       textControlsPane.add("w_datumdo", w_datumdo);

		       textControlsPane.add("w_bropriodLabel", w_bropriodLabel);
		       textControlsPane.add("w_bropriod", w_bropriod);
		       textControlsPane.add("w_bropridoLabel",  w_bropridoLabel);
		       textControlsPane.add("w_broprido", w_broprido);

		       textControlsPane.add("l_samo_cijene", l_samo_cijene);
		       textControlsPane.add("b_samo_cijene", b_samo_cijene);
		       
		       textControlsPane.add("por", por);

		       textControlsPane.add("wcancel", wcancel);
		       textControlsPane.add("whelp", whelp);
		       textControlsPane.add("wok", wok);

		       // The 300×300 preferred size does not decide the window size, because main calls
		       // setSize(800,260) rather than pack().
		       setContentPane(textControlsPane);
	}
	
	  
	  public void actionPerformed(ActionEvent e)
	  {

	  }

	  /**
	   * Reads the raw text rather than the committed value, trims it and round-trips it through
	   * Long.parseLong, so " 042 " becomes "42" and only digits reach the SQL text. Empty or
	   * non-numeric text throws NumberFormatException.
	   */
	  private static String broj(JFormattedTextField polje) {
		  return String.valueOf(Long.parseLong(polje.getText().trim()));
	  }

	  /**
	   * commitEdit parses the typed text with the dateFormat pattern; a parse failure is ignored
	   * and the field's previous value is used instead. The java.sql.Date prints as yyyy-mm-dd
	   * when concatenated into the condition.
	   */
	  private static java.sql.Date datum(JFormattedTextField polje) {
		  try { polje.commitEdit(); } catch (ParseException e) { }
		  return new java.sql.Date(((Date) polje.getValue()).getTime());
	  }

	  /**
	   * Requires at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
	   * window appears. The whole args array is then passed to the constructor.
	   */
	  public static void main(String[] args) throws ParseException{
		  p_poduzece 	= args[0];
		  p_nivo 		= args[1];
		  p_skladiste	= args[2];
		  p_trgovina	= args[3];
		  p_godina		= args[4];
		  p_status		= args[5]; 
		  p_operater 	= args[6];
	        
		// The settings are read here as well as in the constructor, because the driver, URL and
		// credentials are needed before the window is created.
		try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}

	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		  
		// Loads the configured driver class and then connects; any failure is printed and startup
		// continues with con possibly null.
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }

		// Stores the window in the static frame, which the Ok handler uses to hide and dispose it.
		frame = new Vp06p03_3(args);

		frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
	 			// A null or already closed connection ends up in this catch, so closing the window
	 			// never fails on it.
	 			try {con.close();}
	 	 	    catch (Exception sqle) {
	 		             sqle.printStackTrace();
	 		             System.out.println(sqle.getMessage());
	 	 	         }
  			}
		});

		// Sets a fixed size before centring, so Fun.center works with the final dimensions.
		frame.setSize(800,260);
		Fun.center(frame);
		frame.setVisible(true);

	  }

}
