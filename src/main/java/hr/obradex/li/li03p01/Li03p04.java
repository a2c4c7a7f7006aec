/*
 * A Swing form for entering one payment order by hand, saving it as a row in tvirman and
 * optionally printing it to a PDF. The constructor reads the launch arguments and IniXml options,
 * then builds the fields with absolute positions over a background image. Two combos prefill
 * fields from ttipvir and tmatvir through PokupiTip and PokupiMaticne. The add button runs
 * DodajVirmanPM, which gathers the fields through PokupiPolja and inserts the row in one
 * transaction; the print button does the same and then calls StampajVirmanPM. GetReportQuery and
 * GetUpdStatQuery build their SQL from redni_pm, so they point at the row from the last successful
 * insert.
 */
package hr.obradex.li.li03p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.Tmatvir_Combo;
import hr.obradex.util.Ttipvir_Combo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public  class Li03p04 extends Li03p02_s implements ActionListener {

  NumberFormat cijeli_brojevi;

  String  w_prghelp  =  "Li03p04";

  String resourcePath = "",dateFormat = "";

  protected  JLabel poruka;

  public    String    werrmsg  =  "";

  /**
   * Both are set by DodajVirmanPM: redbru_pm is the number shown to the user and stored in redbru
   * and veza, and redni_pm is the sequence value stored in redni and later used to build the
   * report and status queries.
   */
  long    redni_pm = 0,
    redbru_pm = 0;

  /**
   * Up to three newline-separated lines of Polje1 and Polje5, filled by PokupiPolja and emptied by
   * clear_data.
   */
  public String    Polje1_1 = "",
    Polje1_2 = "",
    Polje1_3 = "",
    Polje5_1 = "",
    Polje5_2 = "",
    Polje5_3 = "";

  /**
   * Text goes into tvirman as follows: Polje0 to iznos, the Polje1 lines to pm_naziv1, pm_naziv2
   * and pm_nazsjed, Polje2 to sifzad, Polje3 to pm_zirovl, Polje4 to zad1, the Polje5 lines to
   * pm_nazpart1, pm_ulpart and pm_nazmje, Polje6 to pozivbr1, Polje7 to ziro, Polje8 to pozivbr2,
   * Polje9 to invsif, Polje10 to svrdoz and svrdoz1, and Polje11 to pm_datum.
   */
  public  JFormattedTextField Polje0  ;
  public  JBTextArea          Polje1  ;
  public  JFormattedTextField Polje2  ;
  public  JFormattedTextField Polje3  ;
  public  JFormattedTextField Polje4  ;
  public  JBTextArea          Polje5  ;
  public  JFormattedTextField Polje6  ;
  public  JFormattedTextField Polje7  ;
  public  JFormattedTextField Polje8  ;
  public  JFormattedTextField Polje9  ;
  public  JFormattedTextField Polje10  ;
  public  JFormattedTextField Polje11  ;
  public  JFormattedTextField Polje12  ;
  public  JLabel             aPolje1  ;
  public  JLabel             aPolje2  ;
  public  JLabel             aPolje3  ;
  public  JLabel             aPolje4  ;
  public  JLabel             aPolje5  ;

  /**
   * Shows amounts with grouping and exactly two decimals, so 1234.5 displays as 1,234.50 with the
   * default locale's separators.
   */
  DecimalFormat kune = new DecimalFormat("##,###,##0.00");
  MaskFormatter f_datum = null;

	public JFormattedTextField	w_tipvir;		//  Tip virmana
	public Ttipvir_Combo		Ctipvir;
	
	public JFormattedTextField	w_matvir;		//  Tip ziro racuna
	public Tmatvir_Combo		Cmatvir;

  /////////////////////////
  public  Li03p04(String[] args)  {

  // The base constructor runs first, and args must then hold at least seven entries or the reads
  // below throw.
  super(args);
  setVisible(false);

  w_poduzece    =  args[0];
  w_nivo        =  args[1];
  w_skladiste   =  args[2];
  w_trgovina    =  args[3];
  w_godina      =  args[4];
  w_status      =  args[5];
  w_operater    =  args[6];

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);

  try {
    // Every * slot accepts only a digit or a space, and the space placeholder makes an empty date
    // show as blanks around the slashes.
    f_datum = new MaskFormatter("**/**/****");
    f_datum.setValidCharacters("0123456789 ");
    f_datum.setPlaceholderCharacter(' ');  }
  catch (ParseException e) {
    e.printStackTrace();  }

  /////////////////////////////////////////////////////////////////
	try {
    // A failure to load the options is only printed, so the reads below go on with whatever
    // IniXml.opcije then holds, falling back to the given defaults.
    IniXml.IniXml();}
  catch (Exception ep) {
	  ep.printStackTrace();}
  
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
  
  resourcePath  = IniXml.opcije.get("resourcePath", "resources/");

	dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	dbUser            = IniXml.opcije.get("dbUser", "N/A");
	dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
  
	dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  /////////////////////////////////////////////////////////////////
  sNameOfPdf = pdfDirectory +"//" + GetNazivListe() +".pdf";

  // Status line at the bottom of the form; DodajVirmanPM writes the saved order's number here.
  poruka = new JLabel("                                       ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.green.darker());
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	////////////////////
	DecimalFormat f_tipvir = new DecimalFormat("#0");

	w_tipvir = new JFormattedTextField(f_tipvir);
	// Each combo is tied to its text field and the company; the two listeners below fire when the
	// user picks an entry.
	Ctipvir = new Ttipvir_Combo (w_tipvir, w_poduzece);

	w_matvir = new JFormattedTextField(f_tipvir);
	Cmatvir = new Tmatvir_Combo (w_matvir, 20, w_poduzece);

	JLabel w_tipvirLabel = new JLabel(Fun.Convert("Tip virmana"));
	JLabel w_matvirLabel = new JLabel(Fun.Convert("Tip `iro ra~una"));

	w_tipvirLabel.setLabelFor(w_tipvir);
	w_matvirLabel.setLabelFor(w_matvir);

	w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));
	w_matvir.setToolTipText(Fun.Convert("Tip `iro ra~una"));

	w_tipvir.setColumns(2);
	w_matvir.setColumns(2);

	((JComboBox) Ctipvir.getComponent(0)).addActionListener(
			new ActionListener() {
				// Reads the key behind the selected row from the combo's model and loads the
				// matching template; any exception, such as a failed cast, is ignored and leaves
				// the fields as they were.
				public void actionPerformed(ActionEvent e) {
					try {
	    			int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
	    			Li03p04.this.PokupiTip( ((DBSN_Combo.DBComboBoxModel)((DBSN_Combo) e.getSource()).getModel()).getKeyAt(pp1).toString() );
	    		}
	    		catch(Exception e1) {}
				}
			});

	((JComboBox) Cmatvir.getComponent(0)).addActionListener(
			new ActionListener() {
				// Same pattern as above, but the key selects an account record and PokupiMaticne
				// fills the payer fields.
				public void actionPerformed(ActionEvent e) {
					try {
	    			int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
	    			Li03p04.this.PokupiMaticne( ((DBSN_Combo.DBComboBoxModel)((DBSN_Combo) e.getSource()).getModel()).getKeyAt(pp1).toString() );
	    		}
	    		catch(Exception e1) {}
				}
			});
	
  // Starts at 0.00 so the amount field always holds a number that kune can show.
  Polje0   = new JFormattedTextField(kune);  
  Polje0.setValue(new Double(0.00));
  Polje1   = new JBTextArea();  
  Polje1.setLineWrap(true);
  Polje2   = new JFormattedTextField();
  Polje3   = new JFormattedTextField();
  Polje4   = new JFormattedTextField();
  Polje5   = new JBTextArea();  
  Polje5.setLineWrap(true);
  Polje6   = new JFormattedTextField();
  Polje7   = new JFormattedTextField();
  Polje8   = new JFormattedTextField();
  Polje9   = new JFormattedTextField();
 	Polje10  = new JFormattedTextField();
 	// Both dates start as today, formatted with the configured dateFormat.
 	Polje11  = new JFormattedTextField(f_datum);
  Polje11.setValue(Fun.FormatDate(new Date(), dateFormat));
  
 	Polje12  = new JFormattedTextField(f_datum);
 	Polje12.setValue(Fun.FormatDate(new Date(), dateFormat));

  aPolje1  = new JLabel(" ");   aPolje1.setHorizontalAlignment(JLabel.CENTER);
	aPolje2  = new JLabel(" ");
	aPolje3  = new JLabel(" ");
	aPolje4  = new JLabel(" ");
	aPolje5  = new JLabel(" ");

	///////////////////////////////////////////////////////////////////
  JPanel p = new JPanel()  {
    // Paints the button strip white across its full 650-pixel width.
    public void paintComponent(Graphics g)  {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(new Color(255, 255, 255));
    g2.fillRect(0, 0, 650, 50);  }  };

	JButton wok      = new JButton(Fun.Convert("Dodaj u virmane"));
	JButton wprint   = new JButton(Fun.Convert("Dodaj / {tampaj"));
	JButton wcancel  = new JButton(Fun.Convert("Obri{i"));
	JButton wexit    = new JButton(Fun.Convert("Izlaz"));

	wok.setMnemonic(KeyEvent.VK_D);
	wprint.setMnemonic(KeyEvent.VK_P);
	wcancel.setMnemonic(KeyEvent.VK_O);
	wexit.setMnemonic(KeyEvent.VK_I);

	// Clears the form but keeps both combo selections.
	wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      clear_data();
    }  });
 
  wexit.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      setVisible(false);
      dispose();
    }  });

	// Any failure in DodajVirmanPM, including a rolled-back insert, reaches the user as a dialog.
	wok.addActionListener( new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      try {
    		DodajVirmanPM();
      }
      catch(Exception e1) {
        Fun.ErrDialog(null, e1.getLocalizedMessage());
      }
    }  });

  // Printing always saves first; if the insert throws, StampajVirmanPM is skipped, so only a
  // stored order with a fresh redni_pm is printed.
  wprint.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      try {
    	  DodajVirmanPM();
      	StampajVirmanPM();}
      catch (Exception ep) {
		    ep.printStackTrace();
		    Fun.ErrDialog(null, ep.getLocalizedMessage());
      }
    }  });
						      
  p.add(wok);
  p.add(wprint);
  p.add(wcancel);
  p.add(wexit);

	//////////////////////////////////////////////////////////////////////
	int y_ofs = 10;

  JPanel contentPane = new JPanel() {
    // The background image of the blank order form is loaded from the configured resource path,
    // and the fields below are placed over its boxes.
    ImageIcon vlogo  =   new ImageIcon(IniXml.opcije.get("resourcePath", "resources/") + "virman_bo.gif");
    // Fills white, draws the form image at y_ofs and then marks the panel non-opaque. Later super
    // calls therefore skip the background fill and don't paint over the image before the children
    // are drawn.
    public void paintComponent(Graphics g)  {
      super.paintComponent(g);
      Graphics2D g2 = (Graphics2D) g;
      g2.setColor(new Color(255, 255, 255));
      g2.fillRect(0, 0, 650, 452);  
      g.drawImage(vlogo.getImage(), 0, y_ofs, new Color(255,255,255), null);
      setOpaque(false);
      super.paintComponent(g); }  } ;

  // With no layout manager, each component is shown only at the bounds set for it below.
  contentPane.setLayout(null);
 
  contentPane.add(w_matvirLabel);
	w_matvirLabel.setBounds(24, 2, 90, 20);

  contentPane.add(w_matvir);
	w_matvir.setBounds(120, 2, 40, 20);

  contentPane.add(Cmatvir);
	Cmatvir.setBounds(24, 22, 200, 20);

  contentPane.add(w_tipvirLabel);
	w_tipvirLabel.setBounds(24, 44, 90, 20);

  contentPane.add(w_tipvir);
	w_tipvir.setBounds(120, 44, 40, 20);

  contentPane.add(Ctipvir);
	Ctipvir.setBounds(24, 64, 200, 20);

	contentPane.add(Polje0);
  // The amount sits at the top right of the printed form; the empty borders make the fields blend
  // into the image.
  Polje0.setBounds(370, 60, 250, 20);
  Polje0.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  contentPane.add(Polje1);
  Polje1.setBounds(30,  100, 190, 50);

  contentPane.add(Polje2);
  Polje2.setBounds(235,  100, 25, 20);
  Polje2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  contentPane.add(Polje3);
  Polje3.setBounds(320,  100, 300, 20);
  Polje3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  contentPane.add(Polje4);
  Polje4.setBounds(235,  135, 400, 20);
  Polje4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  contentPane.add(Polje5);
  Polje5.setBounds(30,  170, 190, 50);

  contentPane.add(Polje6);
  Polje6.setBounds(235,  170, 25, 20);
  Polje6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  contentPane.add(Polje7);
  Polje7.setBounds(320,  170, 300, 20);
  Polje7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  contentPane.add(Polje8);
  Polje8.setBounds(235,  207, 400, 20);
  Polje8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  contentPane.add(Polje9);
  Polje9.setBounds(125,  245, 25, 20);
  Polje9.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  contentPane.add(Polje10);
  Polje10.setBounds(200,  245, 400, 20);
  Polje10.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  contentPane.add(Polje11);
  Polje11.setBounds(60,  280, 70, 20);
  Polje11.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  contentPane.add(Polje12);
	Polje12.setBounds(60,  317, 70, 20);
  Polje12.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  contentPane.add(aPolje1);
  aPolje1.setBounds(660,  60, 225, 20);
  aPolje1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  aPolje1.setBackground(new Color(255,255,255));
  
  contentPane.add(aPolje2);
  aPolje2.setBounds(660,  100, 225, 20);
  aPolje2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  aPolje2.setBackground(new Color(255,255,255));
  
  contentPane.add(aPolje3);
  aPolje3.setBounds(660,  135, 225, 20);
  aPolje3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  aPolje3.setBackground(new Color(255,255,255));
  
  contentPane.add(aPolje4);
  aPolje4.setBounds(660,  170, 225, 20);
  aPolje4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  aPolje4.setBackground(new Color(255,255,255));
  
  contentPane.add(aPolje5);
  aPolje5.setBounds(660,  207, 225, 20);
  aPolje5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  aPolje5.setBackground(new Color(255,255,255));
  
  // The status line and the button strip take the bottom of the 650 by 480 window.
  contentPane.add(poruka);
  poruka.setBounds(5, 385, 640, 20);
  
  contentPane.add(p);
  p.setBounds(5,  410, 640, 35);
  
  setContentPane(contentPane);
	setSize(650, 480);
	Fun.center(this);
	setVisible(true);
 
  }

/////////////////////////
public void  actionPerformed(ActionEvent e)  {
 
}

////////////////////////////////////////////////
public void StampajVirmanPM()  {

try
{
	// This name is kept only if createTempFile fails; the error is then just printed.
	sNameOfPdf        = pdfDirectory  + GetNazivListe()  +".pdf";

	File pdffile3     = new File( pdfDirectory );
	File pdffile1     = new File( GetNazivListe()  );

	try {
  	// createTempFile adds a unique part between the prefix and .pdf, so each print writes a new
  	// file in pdfDirectory.
  	pdffile1 = File.createTempFile( GetNazivListe() , ".pdf", pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();	}
	catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	}

	// The page is 595 by 843 points with zero margins; position on paper comes only from the user
	// offsets below.
	Rectangle pageSize = new Rectangle(595, 843);

	document          = new Document(pageSize, 0f, 0f, 0f, 0f);
	writer            = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	document.addAuthor("Acme Software d.o.o.");
	document.addCreator(GetDocCreator());
	document.addSubject(GetDocSubject());

	//////////////////////////////////////////
	// Pomaci ispisa virmana iz korisnickih postavki
	String uxs =
		Fun.getUserProp(con, username, "Li03p02_2", "VirmanXOffset");
	String uys =
		Fun.getUserProp(con, username, "Li03p02_2", "VirmanYOffset");
	String uskips =
		Fun.getUserProp(con, username, "Li03p02_2", "VirmanYSkip");

	if (uxs.compareTo("") == 0)
		uxs += "0";
	if (uys.compareTo("") == 0)
		uys += "0";
	if (uskips.compareTo("") == 0)
		uskips += "0";
	
	double uxd = Double.parseDouble(uxs);
	double uyd = Double.parseDouble(uys);
	double uskipd = Double.parseDouble(uskips);

	// The document must be open while Report0 writes into it and closed before Fun.run is handed
	// the finished file.
	document.open();

	Report0(Polje11.getText(), true, true, uxd, uyd, uskipd);	

	document.close();

	String ppp[] = { sNameOfPdf };
	// Hands the written PDF path to Fun.run.
	Fun.run(ppp);	}
catch(Exception er) {
  Fun.ErrDialog(null, er.getLocalizedMessage());  }

}

////////////////////////////////////////////////
public String[] PokupiPolja() {	

	// Seventeen slots, all empty, so callers get a full array even if reading the fields fails.
	String wparm[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

try
{
	int pos1_1 = -1,
			pos1_2 = -1,
			pos5_1 = -1,
			pos5_2 = -1;

	Polje1_1 = " ";
	Polje1_2 = " ";
	Polje1_3 = " ";
	try {
		pos1_1 = Polje1.getLineStartOffset(1);
		Polje1_1 = Polje1.getText().substring(0, pos1_1 - 1); 	}
	catch(Exception ep) {
		// With a single line, getLineStartOffset(1) throws and the whole text becomes the first
		// part.
		try { 
			Polje1_1 = Polje1.getText(); }
		catch(Exception e1) {} }

	try {
		pos1_2 = Polje1.getLineStartOffset(2);
		Polje1_2 = Polje1.getText().substring(pos1_1, pos1_2 - 1); 
		// The third part takes everything from the third line on, including any further lines and
		// their newlines.
		Polje1_3 = Polje1.getText().substring( pos1_2); }
	catch(Exception ep) {
		// With exactly two lines, everything after the first newline becomes the second part. With
		// one line, pos1_1 is still -1, so substring throws here too and the second part stays "
		// ".
		try {
			Polje1_2 = Polje1.getText().substring(pos1_1); }
		catch(Exception e1) {} }

	Polje5_1 = " ";
	Polje5_2 = " ";
	Polje5_3 = " ";
	try {
	  pos5_1 = Polje5.getLineStartOffset(1);
		Polje5_1 = Polje5.getText().substring(0, pos5_1 - 1); 	}
	catch(Exception ep) {
  	try { 
			Polje5_1 = Polje5.getText(); }
		catch(Exception e1) {} }

	try {
	  pos5_2 = Polje5.getLineStartOffset(2);
		Polje5_2 = Polje5.getText().substring(pos5_1, pos5_2 - 1); 
		Polje5_3 = Polje5.getText().substring( pos5_2); 	}
	catch(Exception ep) {
  	try { 
			Polje5_2 = Polje5.getText().substring(pos5_1); }
		catch(Exception e1) {} }

	// Index order: 0 amount, 1 to 3 Polje1 lines, 4 to 6 Polje2 to Polje4, 7 to 9 Polje5 lines, 10
	// to 12 Polje6 to Polje8, 13 to 16 Polje9 to Polje12.
	wparm[0] = Polje0.getText();

	wparm[1] = Polje1_1;
	wparm[2] = Polje1_2;
	wparm[3] = Polje1_3;
	wparm[4] = Polje2.getText();
	wparm[5] = Polje3.getText();
	wparm[6] = Polje4.getText();
	wparm[7] = Polje5_1;
	wparm[8] = Polje5_2;
	wparm[9] = Polje5_3;
	wparm[10] = Polje6.getText();
	wparm[11] = Polje7.getText();
	wparm[12] = Polje8.getText();

	wparm[13] = Polje9.getText();
	wparm[14] = Polje10.getText();
	wparm[15] = Polje11.getText();
	wparm[16] = Polje12.getText();

	return wparm;
}
catch(Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());	}

  return wparm;  }

////////////////////////////////////////////////
public void DodajVirmanPM() 
 	throws Exception	{

	int pint = 0;

	///////////////////////////////////////
	try
	{
		// Auto-commit is off so the number lookups and the insert commit or roll back together; it
		// is switched back on in both outcomes.
		con.setAutoCommit(false);

		String polja[] = PokupiPolja();

		/////////////////////////////////////////////////////////
		// 3.     D o d a j    R e d    -   t v i r m a n     //
		/////////////////////////////////////////////////////////
		String sqlred = "select  max(redbru) from  tvirman " + 
  			" where poduzece = ?" + 
  			"   and godina   = ?" + 
  			"   and oj       = ?";

		// The highest redbru is looked up per company, year and unit taken from the launch
		// arguments.
		PreparedStatement stmt_max = con.prepareStatement(sqlred);
		stmt_max.setInt(1, Integer.parseInt(w_poduzece));
		stmt_max.setInt(2, Integer.parseInt(w_godina));
		stmt_max.setInt(3, Integer.parseInt(w_trgovina));
		ResultSet rsm = stmt_max.executeQuery();

		// Rucno dodani virmani numeriraju se od 900000
		if (rsm.next()) {
			// For example, a maximum of 900004 gives 900005, while a maximum of 1200 from regular
			// orders gives 900000.
			redbru_pm = Fun.myGetInt(rsm, 1);
			if (redbru_pm < 900000)
			  redbru_pm = 900000;
			else
				redbru_pm += 1;  	}
		else
			redbru_pm = 900000;

		rsm.close();
		stmt_max.close();

		// The row key comes from the tvirmanseq sequence; if no row comes back, redni_pm keeps its
		// previous value.
		sqlred = "select nextval('tvirmanseq')";

		Statement stmt_red = con.createStatement();
		rsm = stmt_red.executeQuery(sqlred);

		if (rsm.next())
			redni_pm = Fun.myGetLong(rsm, 1);

		rsm.close();
		stmt_red.close();
		
		// Of 25 placeholders, statprt is fixed at 0, sysdat at CURRENT_DATE and vrsta at 1
		// directly in the SQL.
		PreparedStatement stmtins  = con.prepareStatement("insert into tvirman" + 
		 " (  poduzece"  + 
			",  godina  "   +
			",  oj      "   +
			",  redbru  "   +
			",  sifpar  "   +
			",  zad1    "   +
	  	",  sifzad  "   +
	  	",  invsif  "   +
	  	",  svrdoz  "   +
	  	",  svrdoz1 "   +
			",  pozivbr1"   +
			",  pozivbr2"   +
	  	",  iznos   "   +
	  	",  veza    "   +
	  	",  statprt "   +
	  	",  sysdat  "   +
	  	",  sifzir  "   +
			",  ziro    "   +
			",  vrsta   "   +
			",  pm_zirovl "  +
			",  pm_naziv1 "  +
			",  pm_naziv2 "  +
			",  pm_nazsjed"  +
			",  pm_nazpart1" +
			",  pm_ulpart  " +
			",  pm_nazmje  " +
			",  pm_datum   " +
			",  redni   )  " +

	   " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?, 0, CURRENT_DATE" +
			       ",?,?, 1" +
	   			   ",?,?,?,?,?,?,?,?,?" +
			       ")");

		stmtins.setInt(1,    Integer.parseInt(w_poduzece));

		stmtins.setInt(2,    Integer.parseInt(w_godina));

		stmtins.setInt(3,    Integer.parseInt(w_trgovina));

		stmtins.setLong(4,   redbru_pm);

		stmtins.setInt(5,    0);

		Fun.safeSetString(stmtins, 6, polja[6], 20);  //  Zad1

		// Non-numeric or empty text in the integer fields is stored as 0 instead of failing the
		// insert.
		try{
			pint = Integer.parseInt(polja[4]);	}
		catch(Exception e) {
			pint = 0;	}
		stmtins.setInt(7,    pint);  //  Sifzad

		try{
			pint = Integer.parseInt(polja[13]);	}
		catch(Exception e) {
			pint = 0;	}
		stmtins.setInt(8,    pint);  //  Invsif

		String svr1 = "", svr2 = "";

		// The purpose is cut at 30 characters; a 45-character text puts 30 into svrdoz and the
		// remaining 15 into svrdoz1.
		if(polja[14].length() > 30) {
			svr1 = polja[14].substring(0, 30);
			svr2 = polja[14].substring(30);	}
		else
			svr1 = polja[14];

		Fun.safeSetString(stmtins, 9, svr1, 30);  //  Svrha1

		Fun.safeSetString(stmtins, 10, svr2, 30);  //  Svrha2

		try{
			pint = Integer.parseInt(polja[10]);	}
		catch(Exception e) {
			pint = 0;	}
		stmtins.setInt(11,    pint);  //  Pozivbr1

		Fun.safeSetString(stmtins, 12, polja[12], 22);  //  Pozivbr2

		// The amount is parsed from the formatted text in Polje0, including its grouping
		// separators.
		stmtins.setDouble(13,    MyDouble.parseDouble(polja[0]));  // Iznos

		// veza repeats the redbru number of this same row.
		stmtins.setLong(14,   redbru_pm);

		// The account code comes from the text field behind Cmatvir and becomes 0 when it is
		// empty.
		try{
			pint = Integer.parseInt(w_matvir.getText());	}
		catch(Exception e) {
			pint = 0;	}
		stmtins.setInt(15,    pint);  // w_matvir
		
		Fun.safeSetString(stmtins, 16, polja[11], 34);  // Ziro (an IBAN has up to 34 characters)

		Fun.safeSetString(stmtins, 17, polja[5], 34);  // Zirovl

		Fun.safeSetString(stmtins, 18, polja[1], 30);  // Naziv1

		Fun.safeSetString(stmtins, 19, polja[2], 30);  // Naziv2

		Fun.safeSetString(stmtins, 20, polja[3], 18);  // Sjediste

		Fun.safeSetString(stmtins, 21, polja[7], 30);  // Naziv partije

		Fun.safeSetString(stmtins, 22, polja[8], 30);  // Ulica

		Fun.safeSetString(stmtins, 23, polja[9], 30);  // Mjesto

		// The payment date is read from Polje11 as typed under the date mask.
		stmtins.setDate(24,    Fun.myTo_Date(polja[15]));  // Pm_datum

		stmtins.setLong(25,   redni_pm);
		
		stmtins.executeUpdate();
		
		stmtins.close();

		// The status message is set only after the commit succeeds, so it never reports a number
		// that was rolled back.
		con.commit();
		con.setAutoCommit(true);

		poruka.setText(Fun.Convert("Virman spremljen pod brojem " + redbru_pm));

		return;
	}
	catch(Exception sqle) {
	  // A failing rollback is ignored; the original message is rethrown as a plain Exception for
	  // the button handlers to show.
	  try { con.rollback();
  		con.setAutoCommit(true); }
  	catch (Exception ep) {}
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
	  throw new Exception( sqle.getMessage());	}
  }			// DodajVirmanPM

///////////////////////////////////////////////	
public void PokupiTip( String tipvir) {
  
try {
	// Fills the payee, reference and purpose fields from the ttipvir row matching the company and
	// the chosen type. If no row matches, the fields are left as they were, and errors are only
	// printed.
	String sql = "select  *  from  ttipvir " + 
	" where poduzece= ?" +
	"   and tipvir  = ?";
	
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	stmt_read.setInt(2, Integer.parseInt(tipvir.trim()));

	ResultSet rs = stmt_read.executeQuery();
	
	if(rs.next()) {
		Polje9.setText( Fun.myGetString(rs, "sifinv"));
		Polje10.setText( Fun.myGetString(rs, "svrdoz1").trim()
	  	+ ", " + Fun.myGetString(rs, "svrdoz2").trim());
		// The two payee lines are joined with a newline so that PokupiPolja later splits them into
		// Polje5_1 and Polje5_2.
		Polje5.setText( Fun.myGetString(rs, "ukorist1").trim()
	   + "\n" + Fun.myGetString(rs, "ukorist2").trim());
		Polje6.setText( Fun.myGetString(rs, "pozivo1"));
		Polje7.setText( Fun.myGetString(rs, "zirop1"));
		Polje8.setText( Fun.myGetString(rs, "pozivo2"));	}

	rs.close();
	stmt_read.close();	}
catch(Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());	}

}

///////////////////////////////////////////////	
public void PokupiMaticne( String matvir) {
  
try {
	// Fills the payer fields from the tmatvir row matching the company and the chosen account
	// code; missing rows and errors leave the fields as they were.
	String sql = "select  *  from  tmatvir " + 
	" where poduzece= ?" +
	"   and sifzir  = ?";
	
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	stmt_read.setInt(2, Integer.parseInt(matvir.trim()));

	ResultSet rs = stmt_read.executeQuery();
	
	if(rs.next()) {
		// Three lines joined by newlines become pm_naziv1, pm_naziv2 and pm_nazsjed once
		// PokupiPolja splits them.
		Polje1.setText( Fun.myGetString(rs, "naziv1").trim()
	  	+ "\n" + Fun.myGetString(rs, "naziv2").trim()
	  	+ "\n" + Fun.myGetString(rs, "nazsjed").trim());
		// Ziro
		Polje3.setText( Fun.myGetString(rs, "zirovl"));
		Polje4.setText( Fun.myGetString(rs, "poziv2").trim()
	  + " " + Fun.myGetString(rs, "poziv").trim());	}

	rs.close();
	stmt_read.close();	}
catch(Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());	}

}

/////////////////////////
private boolean clear_data() {

	// Resets every field, sets both dates back to today and always returns true; the type and
	// account selections are left alone.
	Polje0.setValue(new Double(0.00));
	Polje1.setText("");
	Polje2.setValue(new String(""));
	Polje3.setValue(new String(""));
	Polje4.setValue(new String(""));
	
	Polje5.setText("");
 	Polje6.setValue(new String(""));
 	Polje7.setValue(new String(""));
 	Polje8.setValue(new String(""));
 	
 	Polje9.setValue(new String(""));
 	Polje10.setValue(new String(""));
  Polje11.setValue(Fun.FormatDate(new Date(), dateFormat));
  Polje12.setValue(Fun.FormatDate(new Date(), dateFormat));
 
  Polje1_1 = "";
  Polje1_2 = "";
  Polje1_3 = "";
  
  Polje5_1 = "";
  Polje5_2 = "";
  Polje5_3 = "";

	aPolje1.setText(" ");			
	aPolje2.setText(" ");			
	aPolje3.setText(" ");			
	aPolje4.setText(" ");			
	aPolje5.setText(" ");			

  return true;

}

////////////////////
  public String GetNazivListe()  { 
    // Prefix for the PDF file names made in StampajVirmanPM and the constructor.
    return "Virman_pm_";  }

////////////////////
  public String GetDocCreator()  { 
    return "ACME IIS 1.00 - Li03p04";  }

////////////////////
  public String GetDocSubject()  { 
    return "Virmani hub1-1";  }

////////////////////
  public String GetNaslov()  { 
    return "[tampa virmana - pisa}a ma{ina";  }

////////////////////
  public String GetReportQuery()  {
    // Appends redni_pm to the inherited base query, so it selects the last inserted row; before
    // any insert it uses 0.
    return GetPMReportQuery() + redni_pm;  }

////////////////////
  public String GetUpdStatQuery()  {
    // Clears daliprt and sets statprt to 1 on the row identified by redni_pm.
    return "update tvirman        " + 
      "set daliprt = 0,       " + 
      "    statprt = 1  " + 
      "where redni   = " + redni_pm;  }

//////////////////////////////////////////////////////////////////////////////  ////////////////////////
  public static void main(String[] args) {
  
  try {
    
      // The constructor already makes the frame visible; args must supply company, level,
      // warehouse, unit, year, status and operator in that order.
      Li03p04 frame = new Li03p04(args);
    	
      frame.setVisible(true);
    
  }
  catch( Exception e ) {
  	e.printStackTrace();
    System.out.println("Error in main"); } 
  } // main

}
