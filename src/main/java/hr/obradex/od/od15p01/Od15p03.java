/*
 * Shows a window for editing one existing row of tvirman_od, chosen by the numeric key passed as
 * the eighth argument, then saving it or saving and printing it to PDF. The constructor reads
 * settings from IniXml, builds the fields, and calls PopuniVirman. PopuniVirman fills the fields
 * from a query that joins tvirman_od with tpartner twice, tmjesto and tmatvir, then sets the
 * ucitano flag. AzurirajVirman refuses to run until that flag is set; it reads the field texts
 * through PokupiPolja and writes the editable ones back in one transaction. StampajVirmanPM
 * renders the PDF through the inherited Report0 using per-user offsets, and both save and print
 * ask an Od15p01 or Od15p02 parent to refresh.
 */
package hr.obradex.od.od15p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Od15p03 extends Od15p01_s implements ActionListener 
{
		       
	/**
	 * Integer formatter with grouping switched off, so a value such as 12345 formats as "12345"
	 * rather than "12,345".
	 */
	NumberFormat cijeli_brojevi;
		
	String w_prghelp="Od15p03";
	String resourcePath="";
	String dateFormat="";
	/**
	 * The eighth constructor argument kept as text; it is parsed into redni, and a value that does
	 * not parse stops construction.
	 */
	String w_redni="";
	protected JLabel poruka;

	public String werrmsg="";

	/**
	 * Key of the tvirman_od row being edited; every query and the UPDATE in this class filter on
	 * it.
	 */
	long redni=0;
	/**
	 * Guard for AzurirajVirman: it becomes true only after PopuniVirman's query has run without
	 * throwing, so saving is blocked when the initial load failed.
	 */
	boolean ucitano=false;
	
	/**
	 * The three newline-separated lines of Polje1 and of Polje5, filled by PokupiPolja and reset
	 * by clear_data.
	 */
	public String Polje1_1="";
	public String Polje1_2="";
	public String Polje1_3="";
	public String Polje5_1="";
	public String Polje5_2="";
	public String Polje5_3="";

	public JFormattedTextField  Polje0;
	public JBTextArea  Polje1;
	public JFormattedTextField  Polje2;
	public JFormattedTextField  Polje3;
	public JFormattedTextField  Polje4;
	public JBTextArea  Polje5;
	public JFormattedTextField  Polje6;
	public JFormattedTextField  Polje7;
	public JFormattedTextField  Polje8;
	public JFormattedTextField  Polje9;
	public JFormattedTextField  Polje10;
	public JFormattedTextField  Polje11;
	public JFormattedTextField  Polje12;
	
	public JLabel aPolje1;
	public JLabel aPolje2;
	public JLabel aPolje3;
	public JLabel aPolje4;
	public JLabel aPolje5;
	
	/**
	 * Amount format with thousands grouping and exactly two decimals, e.g. 1234.5 shows as
	 * 1,234.50 with the default locale's symbols.
	 */
	DecimalFormat kune =new DecimalFormat("##,###,##0.00"); 
	
	/**
	 * Ten-character date mask shared by Polje11 and Polje12; it accepts only digits and spaces in
	 * the star positions, and the slashes are fixed.
	 */
	MaskFormatter f_datum  = null;

	
	public Od15p03(String args[] ) {

		super(args);
		
    // Stays hidden while the fields and layout are built; it is made visible only at the end of
    // the constructor.
    setVisible(false);
    
		// The argument array must hold at least eight entries, or indexing throws before any
		// window is built.
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_redni       = args[7];
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

    try {
        f_datum = new MaskFormatter("**/**/****");
        f_datum.setValidCharacters("0123456789 ");
        f_datum.setPlaceholderCharacter(' ');
    } catch (ParseException e2) {
    	e2.printStackTrace();
    }

    try{
    	// Integer.parseInt is used even though redni is a long, so a key above the int range fails
    	// here. On failure the constructor returns early after the dialog, and the window is never
    	// laid out or shown.
    	redni = Integer.parseInt(w_redni);

    } catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(null, "Redni broj: "+e.getLocalizedMessage());
      return;
    } 
   
    try {
	   // A load failure is only printed; the lookups below then fall back to their defaults.
	   IniXml.IniXml();
    } catch (Exception ep) {
		 ep.printStackTrace();
    }

    // Each setting falls back to "N/A" when missing, apart from resourcePath and dateFormat, which
    // have usable defaults.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
    resourcePath  = IniXml.opcije.get("resourcePath", "resources/");;

    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    // The date mask assumes a ten-character value with slashes at positions 3 and 6, which the
    // default dd/MM/yyyy produces; a format of another shape would not fit Polje11 and Polje12.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    // Provisional PDF name; StampajVirmanPM recomputes sNameOfPdf before writing.
    sNameOfPdf = pdfDirectory+"//" + GetNazivListe() + ".pdf";

		poruka = new JLabel ("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

		MaskFormatter mf_poziv  = null;
		MaskFormatter mf_poziv2 = null;
	  try {
	             // Twenty-two star positions accept any character, which matches the length 22
	             // passed when zad1 and pozivbr2 are saved from Polje4 and Polje8. A
	             // ParseException is ignored, which would leave the fields without a mask.
	             mf_poziv = new MaskFormatter("**********************");
	             mf_poziv2 = new MaskFormatter("**********************");
	      } catch (java.text.ParseException e2) {
	  }		
		
		
		
		// Amount field bound to the kune format; it starts at 0 until PopuniVirman loads the
		// stored amount.
		Polje0     = new JFormattedTextField (kune);
		Polje0.setValue(new Double((double)0));
		
		Polje1     = new JBTextArea();
	  Polje1.setLineWrap(true);

		Polje2     = new JFormattedTextField ();
		Polje3     = new JFormattedTextField ();
		Polje4     = new JFormattedTextField (mf_poziv);
		Polje5     = new JBTextArea();
	  Polje5.setLineWrap(true);

		Polje6     = new JFormattedTextField ();
		Polje7     = new JFormattedTextField ();
		Polje8     = new JFormattedTextField (mf_poziv2);
		Polje9     = new JFormattedTextField ();
		Polje10    = new JFormattedTextField ();
		Polje11     =  new JFormattedTextField (f_datum);
		// Both date fields start at today; PopuniVirman later replaces Polje11 with the stored
		// sysdat, while Polje12 keeps today.
		Polje11.setValue(Fun.FormatDate(new Date(),dateFormat));
		Polje12     =  new JFormattedTextField (f_datum);
		Polje12.setValue(Fun.FormatDate(new Date(),dateFormat));

		// PERSIST keeps whatever the user typed when focus leaves, even if it does not fully fill
		// the mask, so PokupiPolja reads the typed text.
		Polje4.setFocusLostBehavior(JFormattedTextField.PERSIST);
		Polje8.setFocusLostBehavior(JFormattedTextField.PERSIST);
		
		aPolje1     = new JLabel (" ");
		aPolje1.setHorizontalAlignment(JLabel.CENTER);
		aPolje2     = new JLabel (" ");
		aPolje3     = new JLabel (" ");
		aPolje4     = new JLabel (" ");
		aPolje5     = new JLabel (" ");
	
	// Loads the row before the layout is built; it uses the inherited connection con, which must
	// already be open at this point.
	PopuniVirman(redni);

		//  ----------------------------------------------------------------------------------------------------
    JPanel p = new JPanel() {
      @Override
      public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(new Color(255,255,255));
        // Paints a white strip behind the button row.
        g2.fillRect(0, 0, 650, 50);  
       }
    };

		JButton wok        = new JButton(Fun.Convert("Spremi promjene"));
		JButton wprint     = new JButton(Fun.Convert("Spremi / {tampaj"));
		JButton wcancel    = new JButton(Fun.Convert("Obri{i"));
		JButton wexit      = new JButton(Fun.Convert("Izlaz"));

		wok.setMnemonic('D');
		wprint.setMnemonic('P');
		wcancel.setMnemonic('O');
		wexit.setMnemonic('I');

		wcancel.addActionListener(
			       new ActionListener(){
			         public void actionPerformed(ActionEvent e)
			         {
							    clear_data();
			         }
			       }
			     );

	wexit.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();            
            }
    })
    ;

	wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
        
          try {
        	// Save errors are shown as a dialog; the window stays open so the user can correct the
        	// fields.
        	AzurirajVirman();
					} catch(Exception e2) { 
						   Fun.ErrDialog(null,e2.getLocalizedMessage());};
            }
    })
    ; 

	wprint.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        
	      try {
	    	  // Save runs first; if it throws, printing is skipped. StampajVirmanPM handles its
	    	  // own errors with a dialog, so they do not reach this catch.
	    	  AzurirajVirman();
	    	  StampajVirmanPM();
				} catch(Exception ep) { 
					ep.printStackTrace(); 
					Fun.ErrDialog(null,ep.getLocalizedMessage());};
	            }
	    })
	    ; 
		
		p.add(wok); p.add(wprint); p.add(wcancel); p.add(wexit);

		// Vertical offset of the background image inside the content pane.
		int y_ofs = 10;
		JPanel contentPane = new JPanel() {
			// Background picture loaded from the configured resource directory; the fields below
			// are placed by pixel over it.
			ImageIcon vlogo   = new ImageIcon(IniXml.opcije.get("resourcePath", "resources/")+"virman_bo.gif");

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D)g;
				g2.setColor(new Color(255,255,255));
				// Fills the pane white and draws the image after the normal background paint.
				// Opacity is then switched off, so the second super call and later repaints no
				// longer fill the background over the image.
				g2.fillRect(0, 0, 650, 452);  
			  g.drawImage(vlogo.getImage(),0,y_ofs,new Color(255,255,255),null);
				setOpaque(false);
	      super.paintComponent(g);
			}
		};

		// Null layout: every component below is positioned by its own setBounds.
		contentPane.setLayout(null);
		
		
		contentPane.add(Polje0);  Polje0.setBounds(370,60, 250, 20);
		// The display-only fields (Polje1, Polje3, Polje5, Polje7, Polje11, Polje12) are disabled,
		// so only the amount, the two codes, the two 22-character fields, the numeric field and
		// the description can be edited and saved.
		contentPane.add(Polje1);  Polje1.setBounds(30,100, 190, 50); Polje1.setEnabled(false);
		contentPane.add(Polje2);  Polje2.setBounds(235,100, 25, 20);
		contentPane.add(Polje3);  Polje3.setBounds(320,100, 300, 20); Polje3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));Polje3.setEnabled(false); 
		contentPane.add(Polje4);  Polje4.setBounds(235,135, 390, 20);
		contentPane.add(Polje5);  Polje5.setBounds(30,170, 190, 50); Polje5.setEnabled(false);
		contentPane.add(Polje6);  Polje6.setBounds(235,170, 25, 20);
		contentPane.add(Polje7);  Polje7.setBounds(320,170, 300, 20); Polje7.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));Polje7.setEnabled(false);
		contentPane.add(Polje8);  Polje8.setBounds(235,207, 390, 20);
		contentPane.add(Polje9);  Polje9.setBounds(125,245, 25, 20);	
		contentPane.add(Polje10);  Polje10.setBounds(200,245, 400, 20);
		contentPane.add(Polje11);  Polje11.setBounds(60,280, 70, 20); Polje11.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); Polje11.setEnabled(false);
		contentPane.add(Polje12);  Polje12.setBounds(60,317, 70, 20);Polje12.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); Polje12.setEnabled(false);
		
		// These labels sit at x=660, right of the 650-pixel-wide window, so they are outside the
		// visible area at the size set below.
		contentPane.add(aPolje1); aPolje1.setBounds(660,60, 225, 20);
		aPolje1.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		aPolje1.setBackground(new Color(255,255,255));
		contentPane.add(aPolje2); aPolje2.setBounds(660,100, 225, 20);
		aPolje2.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
		aPolje2.setBackground(new Color(255,255,255));
		contentPane.add(aPolje3); aPolje3.setBounds(660,135, 225, 20);
		aPolje3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
		aPolje3.setBackground(new Color(255,255,255));
		contentPane.add(aPolje4); aPolje4.setBounds(660,170, 225, 20);
		aPolje4.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
		aPolje4.setBackground(new Color(255,255,255));
		contentPane.add(aPolje5); aPolje5.setBounds(660,207, 225, 20);
		aPolje5.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
		aPolje5.setBackground(new Color(255,255,255));
		
		contentPane.add(poruka);   poruka.setBounds(5,385, 640, 20);
		contentPane.add(p);        p.setBounds(5,410, 640, 35);
		
		
		setContentPane(contentPane);
		// Size matches the 650-wide white fills and the button panel at y=410.
		setSize(650,480);
		Polje1.requestFocus();
		Fun.center(this);
		setVisible(true);
	  } 

//  ------------------------------------------------------------------------------------------------
  
  @Override
	public void actionPerformed(ActionEvent e) {	
  	}
  
//  ------------------------------------------------------------------------------------------------
  
  public void StampajVirmanPM() {

		// Any exception that reaches the outer catch, including a non-numeric offset setting, is
		// reported in a dialog and the method returns normally.
		try {
			
			sNameOfPdf = pdfDirectory+ GetNazivListe() + ".pdf";
			File pdffile3 = new File(pdfDirectory);
	  	File pdffile1 = new File(GetNazivListe());
	  	
	     try{
		     // Creates a unique file in pdfDirectory whose name starts with "Virman_isp_" and ends
		     // in .pdf. If this fails, sNameOfPdf keeps the value built just above.
		     pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
		     sNameOfPdf=pdffile1.getCanonicalPath();
		      }  catch (Exception sqle) { 
		    	  sqle.printStackTrace();
		    	  System.out.println(sqle.getMessage()); }

			// Page is 595 by 843 points with zero margins, so Report0's coordinates start at the
			// page corner.
			Rectangle pageSize = new Rectangle(595,843);
	     
	 	  document = new Document(pageSize, 0, 0, 0, 0);
	     writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator(GetDocCreator());
			document.addSubject(GetDocSubject());
			
	 		// Per-user print offsets stored under the key "Od15p01_2". An empty setting becomes
	 		// "0", so an unset offset means no shift.
	 		String uxs = Fun.getUserProp(con,username,"Od15p01_2","VirmanXOffset");
	 		String uys = Fun.getUserProp(con,username,"Od15p01_2","VirmanYOffset");
	 		String uskips= Fun.getUserProp(con,username,"Od15p01_2","VirmanYSkip");

	 		if (uxs.compareTo("")==0) uxs=uxs+"0";
	 		if (uys.compareTo("")==0) uys=uys+"0";
	 		if (uskips.compareTo("")==0) uskips=uskips+"0";
	 		
	 		double uxd = Double.parseDouble(uxs);
	 		double uyd = Double.parseDouble(uys);
	 		double uskipd = Double.parseDouble(uskips);
	 
	  document.open();

	  // Passes the date field text, two true flags and the three offsets to the inherited
	  // renderer; the document must be open before this call and is closed right after.
	  Report0(Polje11.getText(),true,true,uxd,uyd,uskipd);
	  
	  document.close();
	  	
	  String[] ppp = {sNameOfPdf};
	  // Hands the finished file path to Fun.run.
	  Fun.run(ppp);
	  
	  // Both parent types are checked, so a parent of either class is refreshed and any other
	  // parent is left alone.
	  if(parent instanceof Od15p01) ((Od15p01)parent).pomrefresh();
	  
	  if(parent instanceof Od15p02) ((Od15p02)parent).pomrefresh();
	  
} catch (Exception er) {
  	Fun.ErrDialog(null,er.getLocalizedMessage());
  }	

}

//  ------------------------------------------------------------------------------------------------
  
  public String[] PokupiPolja() {
	 
	 // Seventeen slots, one for each value read below. Slots stay "" if an unexpected exception
	 // stops filling partway.
	 String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	  	 
	  try {

			int pos1_1=0;
			int pos1_2=0;
			int pos5_1=0;
			int pos5_2=0;

			try {
				// getLineStartOffset counts newline-separated lines, not wrapped ones. For
				// "A\nB\nC", offset(1)=2, so the first line is substring(0,1)="A"; the minus one
				// drops the newline.
				pos1_1=Polje1.getLineStartOffset(1);
				Polje1_1=Polje1.getText().substring(0,pos1_1-1);
			} catch(Exception ep) {
				// Text with no newline throws here, so the first piece becomes "", and the
				// fallback below puts the whole text in the second piece.
				Polje1_1="";
			}
			
			try {
				// Continuing "A\nB\nC": offset(2)=4 gives second piece substring(2,3)="B" and
				// third piece "C". With only two lines, the second piece is the rest of the text
				// and the third becomes a single space.
				pos1_2=Polje1.getLineStartOffset(2);
				Polje1_2=Polje1.getText().substring(pos1_1,pos1_2-1);
				Polje1_3=Polje1.getText().substring(pos1_2);
			} catch(Exception ep) {
				Polje1_2=Polje1.getText().substring(pos1_1);
				Polje1_3 =" ";
			}

			try {
				pos5_1=Polje5.getLineStartOffset(1);
				Polje5_1=Polje5.getText().substring(0,pos5_1-1);
			} catch(Exception ep) {
				// Unlike Polje1, a missing first line here becomes a space rather than "".
				Polje5_1=" ";
			}
			
			try {
				pos5_2=Polje5.getLineStartOffset(2);
				Polje5_2=Polje5.getText().substring(pos5_1,pos5_2-1);
				Polje5_3=Polje5.getText().substring(pos5_2);
			} catch(Exception ep) {
				Polje5_2=Polje5.getText().substring(pos5_1);
				Polje5_3 =" ";
			}

      // AzurirajVirman uses only slots 0, 4, 6, 10, 12, 13 and 14; the split lines of the two text
      // areas are collected but not written back.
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

    } catch(Exception sqle) { 
    	sqle.printStackTrace();
	   System.out.println(sqle.getMessage()); }
	  
	return wparm;
  }

  // ------------------------------------------------------------------------------------------------

  public void AzurirajVirman() throws Exception {

      PreparedStatement stmtins = null;
      String sqli = "";
	    int pint=0;  
	    
      // Blocks saving when PopuniVirman did not finish its read.
      if (!ucitano) throw new Exception("Virman nije ucitan - promjene se ne mogu spremiti");
      try {
        // Autocommit is turned off so the single UPDATE commits explicitly. Both the success path
        // and the rollback path turn autocommit back on for the shared connection.
        con.setAutoCommit(false);

			  String [] polja = PokupiPolja();  

				              // Writes back only the editable fields; the parameter order below
				              // must match the column order here, with redni as the ninth
				              // parameter.
				              sqli = "update tvirman_od set "+   	
				              		             " zad1     = ?,"+
				              		             " sifzad   = ?,"+ 
				              		             " invsif   = ?,"+ 
				              		             " svrdoz1  = ?,"+ 
				              		             " svrdoz2  = ?,"+ 
			                                   " pozivbr1 = ?,"+  
			                                   " pozivbr2 = ?,"+ 
			                                   " iznos    = ?"+  
				                             " where redni    = ? ";
			 				   
				 stmtins=     con.prepareStatement(sqli);  

				 Fun.safeSetString(stmtins, 1, polja[6],22);
				 
				 try {
				     // Non-numeric or blank text in the integer fields is saved as 0 rather than
				     // rejected.
				     pint=Integer.parseInt(polja[4]);
				    } catch (Exception e) {
              pint=0;
				 }
				 stmtins.setInt(2, pint);
				 
				 try {
				     pint=Integer.parseInt(polja[13]);
				    } catch (Exception e) {
             pint=0;
				 }
				 stmtins.setInt(3, pint);
				
				 String svr1=""; String svr2="";
				 // The description is split at 30 characters across two columns: 45 characters
				 // give svrdoz1 = the first 30 and svrdoz2 = the remaining 15. Up to 30 characters
				 // leave svrdoz2 empty.
				 if(polja[14].length()>30) {
          svr1=polja[14].substring(0,30);
          svr2=polja[14].substring(30);
				 } else {
					 svr1=polja[14];
				 }
				 
				 Fun.safeSetString(stmtins, 4, svr1,30); 
				 Fun.safeSetString(stmtins, 5, svr2,30); 
				
				 try {
				     pint=Integer.parseInt(polja[10]);
				    } catch (Exception e) {
              pint=0;
				 } 
				 stmtins.setInt(6, pint);
				 
				 Fun.safeSetString(stmtins, 7, polja[12],22); 

				 // The amount is parsed from the formatted text of Polje0, including its grouping
				 // separators, through MyDouble.
				 stmtins.setDouble(8, MyDouble.parseDouble(polja[0]));
				 stmtins.setLong(9, redni);
				 
	       stmtins.executeUpdate();
	       stmtins.close();

           con.commit();
		       con.setAutoCommit(true);

		       // Refresh happens only after the commit, so the parent reloads committed data.
		       if(parent instanceof Od15p01) ((Od15p01)parent).pomrefresh();
		       
		       if(parent instanceof Od15p02) ((Od15p02)parent).pomrefresh();
		       
		       poruka.setText(Fun.Convert("Virman a`uriran"));
        
     } catch(Exception sqle) { 
         try {
 				     // Rollback errors are swallowed so the original failure is still rethrown.
 				     // Only its message survives, and the button handlers show it in a dialog.
 				     con.rollback();
	            con.setAutoCommit(true);
         } catch (Exception e) { };
	        sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
				 throw new Exception(sqle.getMessage()); 
     }
   } 

//  ------------------------------------------------------------------------------------------------

  public void PopuniVirman(long redni) {
	  
		// The key is a long concatenated into the SQL, so it appears as a plain number without
		// quotes.
		try {
      
    		// Left joins keep the row even when related rows are missing. t5 is the row's own
    		// partner, t2 is the partner whose sifpart equals t5.vlapart, t3 is t2's place, and t4
    		// is the tmatvir row with sifzir 1 for the same company.
    		String sql  =  
    	             "select "+
    	             "        t1.redni     as t1_redni     ,"+
    	             "        t1.poduzece  as t1_poduzece  ,"+            
    	             "        t1.godina    as t1_godina    ,"+ 
    	             "        t1.redbru    as t1_redbru    ,"+ 
    	             "        t1.sifpart   as t1_sifpart   ,"+ 
    	             "        t1.zad1      as t1_zad1      ,"+ 
    	             "        t1.sifzad    as t1_sifzad    ,"+ 
    	             "        t1.invsif    as t1_invsif    ,"+ 
    	             "        t1.svrdoz1   as t1_svrdoz1   ,"+ 
    	             "        t1.svrdoz2   as t1_svrdoz2   ,"+ 
    	             "        t1.ukorist1  as t1_ukorist1  ,"+ 
    	             "        t1.ukorist2  as t1_ukorist2  ,"+ 
    	             "        t1.pozivbr1  as t1_pozivbr1  ,"+ 
    	             "        t1.pozivbr2  as t1_pozivbr2  ,"+ 
    	             "        t1.iznos     as t1_iznos     ,"+ 
    	             "        t1.veza      as t1_veza      ,"+ 
    	             "        t1.statprt   as t1_statprt   ,"+                   
    	             "        t1.daliprt   as t1_daliprt   ,"+
    	             "        t1.sysdat    as t1_sysdat,"+
    	             "        t1.ziro      as t1_ziro,"+
    	             
    	             "        t2.sifpart   as t2_sifpart  ,"+
    	             "        t2.nazpart1  as t2_nazpart1 ,"+
    	             "        t2.nazpart2  as t2_nazpart2 ,"+
    	             "        t2.ulpart    as t2_ulpart   ,"+
    	             "        t2.sifmje    as t2_sifmje   ,"+                        
    	             "        t2.zirorac   as t2_zirorac  ,"+                   
    	             "        t2.pdvbroj   as t2_pdvbroj  ,"+                    
    	             "        t2.tipira    as t2_tipira   ,"+ 
    	             "        t2.vlapart   as t2_vlapart  ,"+

    	             "        t3.sifmje as t3_sifmje  ,"+                                 
    	             "        t3.nazmje as t3_nazmje  ,"+
    	              
    	             "        t4.sifzir   as t4_sifzir  ,"+
    	             "        t4.sifsjed  as t4_sifsjed  ,"+
    	             "        t4.nazsjed  as t4_nazsjed  ,"+
    	             "        t4.naziv1   as t4_naziv1  ,"+
    	             "        t4.naziv2   as t4_naziv2  ,"+
    	             "        t4.zirovl   as t4_zirovl  ,"+
    	             "        t4.poziv2   as t4_poziv2  ,"+
    	             "        t4.poziv    as t4_poziv  ,"+
    	             "        t4.izdok    as t4_izdok  ,"+
    	             "        t4.oziro    as t4_oziro  ,"+
    	             " "+  
    	             "        t5.sifpart   as t5_sifpart  ,"+
    	             "        t5.nazpart1  as t5_nazpart1 ,"+
    	             "        t5.nazpart2  as t5_nazpart2 ,"+
    	             "        t5.ulpart    as t5_ulpart   ,"+
    	             "        t5.sifmje    as t5_sifmje   ,"+                        
    	             "        t5.zirorac   as t5_zirorac  ,"+                   
    	             "        t5.pdvbroj   as t5_pdvbroj  ,"+                    
    	             "        t5.tipira    as t5_tipira   ,"+ 
    	             "        t5.vlapart   as t5_vlapart   "+           
    	             " "+    
    	             "        from  tvirman_od t1 "+

    	             "        left join tpartner t5 on "+ 
    	             "                      t5.poduzece  = t1.poduzece and"+ 
    	             "                     t5.sifpart   =  t1.sifpart "+  

    	             "        left join tpartner t2 on "+ 
    	             "                      t2.poduzece  = t1.poduzece and"+                               
    	             "                     t2.sifpart   =  t5.vlapart"+
    	             "                    "+
    	             "         left join tmjesto t3 on "+
    	             "                       t3.sifmje  = t2.sifmje                    "+

    	             "         left join tmatvir t4 on "+
    	             "                       t4.poduzece  = t1.poduzece and"+                               
    	             "                     t4.sifzir    = 1"+
    	             "                    "+
    	             "             where "+
    	             "              t1.redni   = "+redni;

    			  Fun.MyDebug("SQL="+sql);
    			  
    			Statement stmt_read = con.createStatement();
    			ResultSet rs = stmt_read.executeQuery(sql);

    		 // With no matching row the fields keep their constructor defaults, but ucitano is
    		 // still set below.
    		 if (rs.next()) {
    			 Polje0.setValue(new Double(Fun.myGetDouble(rs, "t1_iznos")));
	   		   // Three lines joined by newlines, matching the three-line split in PokupiPolja.
	   		   Polje1.setText(Fun.myGetString(rs, "t4_naziv1")+"\n"+Fun.myGetString(rs, "t4_naziv2")+"\n"+Fun.myGetString(rs, "t4_nazsjed"));
	   		   Polje2.setValue(new Integer(Fun.myGetInt(rs, "t1_sifzad")));
	   		   Polje3.setValue(Fun.myGetString(rs, "t4_zirovl"));
	   		   Polje4.setValue(Fun.myGetString(rs, "t1_zad1"));
	   		   // The trailing newline gives the area three lines, the last one empty.
	   		   Polje5.setText(Fun.myGetString(rs, "t1_ukorist1")+"\n"+Fun.myGetString(rs, "t1_ukorist2")+"\n");
	   		   Polje6.setValue(new Integer(Fun.myGetInt(rs, "t1_pozivbr1")));

	   		   String ziro = Fun.myGetString(rs, "t1_ziro").trim();
	   		   Polje7.setText(ziro);
	   		   
	   		   int sifpart = Fun.myGetInt(rs, "t5_sifpart");
	   		   int vlapart = Fun.myGetInt(rs, "t5_vlapart");

	   		   Polje8.setValue(Fun.myGetString(rs, "t1_pozivbr2"));
	   		   Polje9.setValue(new Integer(Fun.myGetInt(rs, "t1_invsif")));
	   		   String sv1 = Fun.myGetString(rs, "t1_svrdoz1").trim();
	   		   String sv2 = Fun.myGetString(rs, "t1_svrdoz2").trim();

	   		   // Each half is trimmed before joining, so on save the 30-character split is
	   		   // recomputed from the joined text, not from the stored halves.
	   		   Polje10.setText(sv1+sv2);
	   		   Date dv=null;
	  		   dv = Fun.myGetDate(rs, "t1_sysdat");
	  		   
	  		   // A missing sysdat falls back to the current date.
	  		   if (dv==null) dv=new Date();
	  		   Polje11.setValue(Fun.FormatDate(dv,dateFormat));
  			  			  			  			  			  			 			  
  		 }
		 rs.close();
		 stmt_read.close() ;
		 // Reached only when the query and both closes succeed; any exception skips it, so saving
		 // stays blocked.
		 ucitano = true;
   	 }	catch(Exception sqle) { 
     	sqle.printStackTrace();
  	   System.out.println(sqle.getMessage());
  	   Fun.ErrDialog(null,"Virman: " + sqle.getLocalizedMessage()); }
  }  
  
//  ------------------------------------------------------------------------------------------------
   
	private boolean clear_data() {	
	  // Resets the editable fields and the split-line fields; the display-only fields, the date
	  // fields and ucitano are left as they are.
	  Polje0.setValue(new Double((double)0));
	  Polje2.setValue(new Integer(0));
	  Polje4.setValue(new String (""));
	  Polje6.setValue(new Integer (0));
	  Polje8.setValue(new String (""));
	  Polje9.setValue(new Integer (0));
	  Polje10.setValue(new String (""));
		  
	  Polje1_1="";
	  Polje1_2="";
	  Polje1_3="";
	  Polje5_1="";
	  Polje5_2="";
	  Polje5_3="";
	  
	  aPolje1.setText(" ");
	  aPolje2.setText(" ");
	  aPolje3.setText(" ");
	  aPolje4.setText(" ");
	  aPolje5.setText(" ");
	  
	  return true;
		 }
	
//  ------------------------------------------------------------------------------------------------
	
  @Override
  public String GetNazivListe() {return "Virman_isp_";}
  /**
   * The returned text is used as the PDF file name prefix in StampajVirmanPM.
   */
  @Override
  public String GetDocCreator() {return "Example IIS 1.00 - Od15p03";}
  @Override
  public String GetDocSubject(){return "Virmani hub1-1";}
  @Override
  public String GetNaslov() {return "Ispravak virmana";}
  /**
   * Statement that sets daliprt to 0 and adds one to statprt for this row, with the key
   * concatenated as a number.
   */
  @Override
  public String GetUpdStatQuery() {return "update tvirman_od "+
  		    "    set daliprt = 0,  "+    
          "       statprt = statprt + 1  "+
			    " where redni   = "+redni;}

  /**
   * Same joins and filter as PopuniVirman, narrowed to the columns listed here, for this row only.
   */
  @Override
  public  String GetReportQuery(){
		
		String sql= 
		 
		  "select "+
		 
		        "t1.zad1      as t1_zad1      ,"+ 
		        "t1.sifzad    as t1_sifzad    ,"+ 
		        "t1.invsif    as t1_invsif    ,"+ 
		        "t1.svrdoz1   as t1_svrdoz1   ,"+ 
		        "t1.svrdoz2   as t1_svrdoz2   ,"+ 
		        "t1.ukorist1  as t1_ukorist1  ,"+ 
		        "t1.ukorist2  as t1_ukorist2  ,"+ 
		        "t1.pozivbr1  as t1_pozivbr1  ,"+ 
		        "t1.pozivbr2  as t1_pozivbr2  ,"+ 
		        "t1.iznos     as t1_iznos     ,"+ 
   	        "t1.ziro      as t1_ziro,"+
		        
		        "t2.zirorac   as t2_zirorac  ,"+                   

		        "t3.nazmje as t3_nazmje  ,"+
		          
		        "t4.nazsjed  as t4_nazsjed  ,"+
		         "t4.naziv1   as t4_naziv1  ,"+
		         "t4.naziv2   as t4_naziv2  ,"+
		         "t4.zirovl   as t4_zirovl  ,"+
	           
		           "t5.sifpart   as t5_sifpart  ,"+
		        "t5.zirorac   as t5_zirorac  ,"+                   
		        "t5.vlapart   as t5_vlapart   "+           

		         "        from  tvirman_od t1 "+

		         "        left join tpartner t5 on "+ 
		         "                      t5.poduzece  = t1.poduzece and"+ 
		         "                     t5.sifpart   = t1.sifpart "+  

		         "        left join tpartner t2 on "+ 
		         "                      t2.poduzece  = t1.poduzece and"+                               
		         "                     t2.sifpart   = t5.vlapart"+
		         "                    "+
		         "         left join tmjesto t3 on "+
		         "                       t3.sifmje  = t2.sifmje                    "+

		         "         left join tmatvir t4 on "+
		         "                       t4.poduzece  = t1.poduzece and"+                               
		         "                     t4.sifzir    = 1"+
		         "                    "+
		         
		         
		         
  		 " where  t1.redni =  "+redni;
		
			return sql;
			}
  
//  ------------------------------------------------------------------------------------------------
  
  public static void main(String[] args, Object prnt) {

    // parent is assigned after the constructor returns, so it is still unset while PopuniVirman
    // runs; only save and print read it. The constructor has already made the frame visible before
    // show() is called.
    try{
      Od15p03 frame = new Od15p03(args);
      frame.parent = prnt;
        
      frame.show();

     }
		 catch(Exception e) { e.printStackTrace(); System.out.println("Error in main");};
	}

 } // class
