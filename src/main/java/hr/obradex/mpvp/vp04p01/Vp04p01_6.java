/*
 * Builds a search dialog for a parent Vp04p01 window: it collects from/to ranges of partner code,
 * transaction type code, issue date and issue number, plus a free text, and turns them into an SQL
 * condition fragment. The constructor reads settings through IniXml, opens a JDBC connection, sets
 * default values and lays the fields out on a grid. Pressing Ok reads every field, stores the
 * fragment in parent.sql_filter, calls parent.pomrefresh and disposes the dialog. Disposing the
 * dialog closes the connection through the window listener.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp04p01_6 extends MyJFrame  implements ActionListener {

    public  String w_prghelp="Vp04p01_6";
    
	public  String helpDirectory="";
	public  String databaseDirectory = "";	
	
	public  String sNameOfPdf="";
	public  String acrobatpath="";
	public  String pdfDirectory=""; 
	public  String dbDriver="";    
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";
	public  String dateFormat="";
    
	public  Connection con ;

	public  String  naziv_cjenika="Porezne_stope";
	
	public  Vp04p01_6 f1;
	/**
	 * Receives the filter and the refresh call when Ok is pressed, so it must be non-null before
	 * Ok is used.
	 */
	public  Vp04p01   parent;

	/**
	 * These are filled in order from the first seven constructor arguments. p_godina must hold an
	 * integer, because it becomes the year of the default start date.
	 */
	public  String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0",p_godina="0",p_status="0",p_operater="";

	protected JLabel poruka;

	public  String werrmsg="";

	/**
	 * The fields come in od/do pairs that become the lower and upper bounds of BETWEEN clauses;
	 * w_uvjet holds the free search text.
	 */
	public  JFormattedTextField w_sifpartod,w_sifpartdo,
		   								     w_sifpromod,w_sifpromdo,
		   								     w_datumod,w_datumdo,w_bropriod,w_broprido,w_uvjet;
    public Tpartner_Combo    Csifpartod, Csifpartdo ;
    public TvrpromVp_Combo   Csifpromod, Csifpromdo ;

	public Vp04p01_6(String Args[], Vp04p01 prnt) throws ParseException{

	    super.setTitle(Fun.Convert("Tra`enje"));
		f1 = this;
		parent = prnt;

		setSize(750,200);
		Fun.center(this);

		// Args needs at least seven elements, or the constructor throws
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece= Args[0];
		p_nivo =    Args[1];
		p_skladiste=Args[2];
		p_trgovina= Args[3];
		p_godina=   Args[4];
		p_status=   Args[5];
		p_operater= Args[6];

        try {
         	// A failure here is only printed, and the option lookups below still run.
         	IniXml.IniXml();
    	} catch ( Exception ep ) {
        	ep.printStackTrace () ;
        }

        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        // The Ok handler reads day, month and year by fixed position, so the configured pattern
        // must keep the dd/MM/yyyy layout.
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	    // No separator is added between the parts, so pdfDirectory has to end with one.
	    sNameOfPdf =pdfDirectory+naziv_cjenika+".pdf";

        try {
        	String databaseDriverName = dbDriver;
        	// If the driver or the connection fails, the error is printed and con stays null; the
        	// dialog is still built and shown.
        	Class.forName(databaseDriverName).newInstance();
    	    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
    	} catch (Exception sqle) {
       	    sqle.printStackTrace() ;
    	    System.out.println(sqle.getMessage());
        }

		addWindowListener(new WindowAdapter() {
		    public void windowClosed(WindowEvent e){
	            // This closes the connection when the window is disposed, by its close button or by Ok. If the
	            // connection was never opened, con is null and the resulting exception is ignored.
	            try{con.close();}catch(Exception e1){
	            }
		    }
	    });

		DecimalFormat f_bropri = new DecimalFormat ("#####0");
		DecimalFormat f_sifpart = new DecimalFormat ("#######0");
		DecimalFormat f_sifprom = new DecimalFormat ("###0");
	    SimpleDateFormat f_datum    = new SimpleDateFormat ( dateFormat );
        // Thirty '*' positions accept any character. Unfilled positions are padded, which is why
        // the Ok handler trims the text before testing it.
        MaskFormatter    f_naziv  = new MaskFormatter ("******************************");

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod   = new JFormattedTextField(f_datum);
		// w_datumdo gets its own SimpleDateFormat with the same pattern, so the two date fields do
		// not share one formatter object.
		w_datumdo   = new JFormattedTextField( new SimpleDateFormat( dateFormat ));
 		w_bropriod  = new JFormattedTextField(f_bropri);
		w_broprido  = new JFormattedTextField(f_bropri);
		w_uvjet     = new JFormattedTextField(f_naziv);

		Calendar calendar = Calendar.getInstance();
	    // This five-days-back start value is replaced further down by the first day of year
	    // p_godina.
	    calendar.add(Calendar.DATE,-5);

		// The defaults span the whole range of each code (0 to 99999999 for partners, 0 to 9999
		// for types, 0 to 999999 for issue numbers), so an untouched field filters nothing out.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));

        // start date defaults to 1 January of the selected year
        GregorianCalendar dod = new GregorianCalendar();
        // The time of day is taken from the end date's value; only day, month and year are then
        // overwritten. A non-numeric p_godina makes parseInt throw here, and the exception leaves
        // the constructor.
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(Calendar.DATE,1);
        // Calendar months count from zero, so 0 is January.
        dod.set(Calendar.MONTH,0);
        dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
        Date odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

	    Csifpartod   = new Tpartner_Combo( w_sifpartod, 15, p_poduzece );
	    Csifpartdo   = new Tpartner_Combo( w_sifpartdo, 15, p_poduzece );
	    Csifpromod   = new TvrpromVp_Combo( w_sifpromod, 15, p_poduzece );
	    Csifpromdo   = new TvrpromVp_Combo( w_sifpromdo, 15, p_poduzece );

		JLabel w_sifpartodLabel = new JLabel( Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel( Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : "));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);

        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);

        poruka    = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag    = new  GridBagLayout();
		GridBagConstraints c    = new GridBagConstraints();
		// One constraints object is reused for every cell, so this inset and the anchor, fill and
		// weights set below carry over to each component unless changed.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx=0;
		c.weighty=0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		// poruka is the last component added, so the REMAINDER width and CENTER anchor set here
		// affect nothing else.
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel                  leftPane = new JPanel();
		BoxLayout         leftBox = new BoxLayout
									(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton               wok = new JButton("Ok");
		JButton               wcancel = new JButton(Fun.Convert("Clear"));
		JButton               whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Every clause starts with " and ", so the fragment must follow an existing condition in
		// whatever query uses it.
		ActionListener actionOk = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String where  = "";

				where = where + " and t1.sifpart between " + 
			                  numericValue(w_sifpartod) + " and " + numericValue(w_sifpartdo);

				where = where + " and t1.sifprom between " + 
			                  numericValue(w_sifpromod) + " and " + numericValue(w_sifpromdo);

				// date text is taken apart by position as day, month, year
				String ddd1 = w_datumod.getText().trim();
				// The text is split by position, so DD/MM/YYYY becomes YYYY-MM-DD for
				// java.sql.Date.valueOf. Text shorter than six characters or an invalid date
				// throws here; the filter is then left unchanged and the dialog stays open.
				String dday  = ddd1.substring(0,2);
				String dmonth= ddd1.substring(3,5);
				String dyear = ddd1.substring(6);
				
				where = where + " and t1.datizd between '" + 
			                  java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";

                // The end date goes through the same split, and the next clause writes it as the
                // upper bound of the BETWEEN opened above.
                ddd1 = w_datumdo.getText().trim();
				dday  = ddd1.substring(0,2);
				dmonth= ddd1.substring(3,5);
				dyear = ddd1.substring(6);

				where = where + " and '" + 
			                  java.sql.Date.valueOf( dyear+"-"+dmonth+"-"+dday ) + "' ";	
			                  
			    where = where + " and t1.brojizd between " + 
			                  numericValue(w_bropriod) + " and " + numericValue(w_broprido);

				// Empty text adds no clause. Otherwise both the column and the text are
				// upper-cased for a case-insensitive substring match, and single quotes are
				// doubled to keep the text inside the SQL literal, so it's becomes IT''S.
				if(w_uvjet.getText().trim().compareTo("")==0) {
					where =  where + "";}
    			else{
				where =  where + " and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";}

				// The filter is stored before pomrefresh so that the refresh sees it. dispose then
				// fires windowClosed, which closes the connection.
				parent.sql_filter= where;

				poruka.setText(" ");
				parent.pomrefresh(); 

				setVisible(false);
				dispose();

			}
		};
		ActionListener actionCancel = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		};
	    // Opens helpDirectory/Vp04p01_6.pdf through Fun.run with a one-element argument array; any
	    // failure is only printed.
	    ActionListener actionHelp = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
        	String [] ppp = new String [1];
        	ppp[0]=  helpDirectory + "/"+w_prghelp+".pdf";
        	try{
        		Fun.run(ppp);
        	}
        	catch(Exception e){e.printStackTrace();}
            }
        };

		wok.addActionListener(actionOk );
		wcancel.addActionListener(actionCancel);
		whelp.addActionListener(actionHelp);

  	    p.add(wok);
    	p.add(whelp);
		BoxLayout                leftBox1 = new
									BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel                  contentPane= new JPanel();
		BoxLayout         box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface. The buttons use their own anonymous listeners, and
	 * the frame is never registered as a listener itself.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * commitEdit parses the current text into the field's value. If the text does not parse, the
	 * field keeps its last valid value, so an edited-but-invalid field yields its previous number.
	 * For example, typed text 42 gives "42", and an untouched w_sifpartdo gives "99999999".
	 */
	private static String numericValue(JFormattedTextField field) {
		try {
			field.commitEdit();
		} catch (ParseException pe) {
			// keep the last valid value of the field
		}
		return String.valueOf(((Number) field.getValue()).longValue());
	}

	/**
	 * Because it has a second parameter, this is not a program entry point: it is called from code
	 * with the parent window. Constructor failures are printed, and no window is shown.
	 */
	public static void main(String[] args, Vp04p01 prnt) {
		try {
			Vp04p01_6 frm = new Vp04p01_6(args,prnt);
			frm.setVisible( true );
		} catch (Exception ep) {
			ep.printStackTrace () ;
			System.out.println("Error in main");
		}
	}
}
