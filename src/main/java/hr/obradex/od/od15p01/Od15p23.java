/*
 * Shows a window for correcting one saved payment order (virman), the tvirman_od row whose number
 * arrives as the eighth launch argument. The constructor reads settings through IniXml and builds
 * an absolutely positioned form over an optional background image. It then calls PopuniVirman,
 * which loads the row with its partner, place and tmatvir data into the fields and sets the
 * ucitano flag. "Spremi promjene" runs AzurirajVirman: PokupiPolja copies the fields into a
 * 19-slot array, both IBANs are checked, and one UPDATE runs in a transaction. The print button
 * saves first, then StampajVirmanPM writes a PDF through the inherited Report0, and both paths
 * refresh an Od15p01 or Od15p02 parent.
 */
package hr.obradex.od.od15p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * <p>Title: Ispravak virmana</p>
 */

public class Od15p23 extends Od15p21_s implements ActionListener {

    /**
     * Integer formatter with grouping turned off, so 1234 prints as 1234 with no thousands
     * separator.
     */
    NumberFormat  cijeli_brojevi;
    String w_prghelp    = "Od15p23";
    String resourcePath = "";
    String dateFormat   = "";
    
    /**
     * Raw text of args[7]; the constructor parses it into redni.
     */
    String w_redni = "";
    protected JLabel              poruka;
    public    String             werrmsg = "";
    /**
     * Key of the edited tvirman_od row, used in the WHERE clause of the load, the update and both
     * query strings. It is parsed with Integer.parseInt, so it is limited to the int range even
     * though the field is a long.
     */
    long redni = 0;
    /**
     * Set by PopuniVirman once its query runs without an exception, even when no row matched.
     * AzurirajVirman refuses to save while it is false.
     */
    boolean ucitano = false;

    
    /**
     * Up to three lines split out of the multi-line areas by PokupiPolja and reset by clear_data.
     */
    public String Polje1_1="";
    public String Polje1_2="";
    public String Polje1_3="";
    public String Polje5_1="";
    public String Polje5_2="";
    public String Polje5_3="";
    public String Polje10_1="";
    public String Polje10_2="";
    public String Polje10_3="";
    
    public JFormattedTextField Polje0;
    public JBTextArea          Polje1;
    public JFormattedTextField Polje2;
    public JFormattedTextField Polje3;
    public JFormattedTextField Polje4;
    public JBTextArea          Polje5;
    public JFormattedTextField Polje6;
    public JFormattedTextField Polje7;
    public JFormattedTextField Polje8;
    public JBTextArea          Polje10;
    public JFormattedTextField Polje11;
    public JFormattedTextField Polje12;
    public JFormattedTextField Polje13;
    public JLabel aPolje1;
    public JLabel aPolje2;
    public JLabel aPolje3;
    public JLabel aPolje4;
    public JLabel aPolje5;

    /**
     * Amount format with two fixed decimals and grouping, using the default locale's symbols; for
     * example 1234.5 is shown as 1,234.50 under a locale that uses comma grouping.
     */
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    /**
     * Date mask of two, two and four characters separated by slashes, matching the 10-character
     * default dd/MM/yyyy.
     */
    MaskFormatter f_datum = null;
    MaskFormatter f_poziv = null;
    /**
     * Background image for the form; it stays null when the resource is missing, and the content
     * pane then paints plain white.
     */
    ImageIcon vlogo = null;

    /**
     * args must hold at least eight entries: company, level, warehouse, shop, year, status,
     * operator and the row number.
     */
    public Od15p23(String[] args) {
        super(args);
        // Kept hidden while the form is built; the last step of the constructor shows it.
        setVisible(false);
        w_poduzece     = args[0];
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];
        w_operater     = args[6];
        w_redni        = args[7];

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

        try {
             // The asterisks accept any character, so setValidCharacters is what limits the date
             // to digits and spaces, and the placeholder shows unfilled positions as blanks.
             f_datum = new MaskFormatter ("**/**/****");
             f_datum.setValidCharacters("0123456789 ");
             f_datum.setPlaceholderCharacter(' ');
             f_poziv = new MaskFormatter ("****");
        } catch (ParseException e2) {
			e2.printStackTrace();
        }

        // On a bad number the dialog is shown and the constructor returns before any field is
        // built, leaving every field here null; main still calls show() on the frame.
        try {
           redni  = Integer.parseInt(w_redni);
        }
        catch(Exception e) {
           e.printStackTrace();
           Fun.ErrDialog(null,"Redni broj: "+e.getLocalizedMessage());
           return;
       }


        try { IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}
        // Keys missing from the settings fall back to the second argument, mostly "undef".
        helpDirectory     = IniXml.opcije.get("helpDirectory","undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
        pdfDirectory  =IniXml.opcije.get("pdfDirectory","undef");
        acrobatpath   =IniXml.opcije.get("acrobatpath","undef");
        resourcePath      =IniXml.opcije.get("resourcePath","resources/");
        dbDriver          =IniXml.opcije.get("dbDriver","undef");
        dbUrl             =IniXml.opcije.get("dbUrl","undef");
        dbUser            =IniXml.opcije.get("dbUser","undef");
        dbPassword        =IniXml.opcije.get("dbPassword","undef");
        dateFormat        =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // Initial PDF name; StampajVirmanPM recomputes it on every print.
        sNameOfPdf         = pdfDirectory +"//"+GetNazivListe()+".pdf";

        
        // A run of spaces reserves width for the status text that AzurirajVirman sets after a
        // save.
        poruka         = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JLabel knLabel= new JLabel("EUR");
        // Two 22-character free masks for the reference numbers; if construction failed they would
        // stay null and the fields would take plain text.
        MaskFormatter mf_poziv=null, mf_poziv2=null;
        try {
         mf_poziv = new MaskFormatter ("**********************");
         mf_poziv2 = new MaskFormatter ("**********************");
		}
		 catch (ParseException e2) {
		  }

        // Amount field; it starts at 0, shown as 0.00 through kune.
        Polje0  = new JFormattedTextField(kune);
        Polje0.setValue(new Double(0));
        
        // Payer block of three lines (name, second name, seat), filled from tmatvir and disabled
        // below.
        Polje1  = new JBTextArea();
        Polje1.setLineWrap(true);

        // Polje2 holds the payer model as "HR" plus digits, and Polje3 holds the payer IBAN.
        Polje2  = new JFormattedTextField();
        Polje3  = new JFormattedTextField();
        
        
        // Payer reference number, stored in column zad1.
        Polje4  = new JFormattedTextField(mf_poziv);
        
        
        // Recipient block of three lines from ukorist1 and ukorist2, also disabled below.
        Polje5  = new JBTextArea(); 
        Polje5.setLineWrap(true);
        // Polje6 holds the recipient model, and Polje7 holds the recipient IBAN.
        Polje6  = new JFormattedTextField();
        Polje7  = new JFormattedTextField();
              
        Polje8  = new JFormattedTextField(mf_poziv2);
        
        // Payment purpose; on save it is split into two 30-character columns.
        Polje10 = new JBTextArea(); 
        Polje10.setLineWrap(true);
        // Defaults to today in dateFormat until PopuniVirman puts in the stored date.
        Polje11 = new JFormattedTextField(f_datum);
        Polje11.setValue(Fun.FormatDate(new Date(),dateFormat));

        // Code saved to column sifnam; the update passes it with a width of 4.
        Polje13 = new JFormattedTextField();
        // COMMIT makes leaving the reference fields commit edited text that the mask accepts;
        // PokupiPolja reads getText either way.
        Polje4.setFocusLostBehavior(JFormattedTextField.COMMIT);
        Polje8.setFocusLostBehavior(JFormattedTextField.COMMIT);
              
 
        // Five right-hand labels that only clear_data changes, resetting them to a blank.
        aPolje1 = new JLabel(" ");
        aPolje1.setHorizontalAlignment(SwingConstants.CENTER);
        aPolje2 = new JLabel(" ");
        aPolje3 = new JLabel(" ");
        aPolje4 = new JLabel(" ");
        aPolje5 = new JLabel(" ");
        
        // This must run after every field has been created, because it fills them. If the query
        // fails, the error is shown and the window opens with default values that cannot be saved.
        PopuniVirman(redni);
        
        // Button bar; its top 50 pixels are painted white across the full form width.
        JPanel p = new JPanel(){
            public void paintComponent(Graphics g) {
              super.paintComponent(g);
              Graphics2D g2 = (Graphics2D) g;
              g2.setColor(new Color(255, 255, 255));
              g2.fillRect(0,0,770,50);
            }
        };
        // Each label passes through Fun.Convert before display.
        JButton wok     = new JButton(Fun.Convert("Spremi promjene"));
        JButton wprint  = new JButton(Fun.Convert("Spremi / {tampaj"));
        JButton wcancel = new JButton(Fun.Convert("Obri{i"));
        JButton wexit   = new JButton(Fun.Convert("Izlaz"));
        wok.setMnemonic(KeyEvent.VK_D);
        wprint.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_O);
        wexit.setMnemonic(KeyEvent.VK_I);
			
        // Only resets the form; nothing in the database changes.
        wcancel.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                   clear_data();
                 }
        });          						
        wexit.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
 				   setVisible(false);
				   dispose();
                 }
        });          						
        // Every failure, including an IBAN rejection, ends as an error dialog; the window stays
        // open.
        wok.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                	 try {
                       AzurirajVirman();
                	 }
                     catch(Exception e1) {
                        Fun.ErrDialog(null,e1.getLocalizedMessage());
                     }
                 }
        });
        // Saving comes first, so a failed validation or update throws before StampajVirmanPM and
        // no PDF is made.
        wprint.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                	 try {
                       AzurirajVirman();                	 
	                   StampajVirmanPM();
                	 }
                     catch(Exception ep) {
                        ep.printStackTrace();
                        Fun.ErrDialog(null,ep.getLocalizedMessage());
                     }
                 }
        });
        
        p.add(wok);
        p.add(wprint);
        p.add(wcancel);
        p.add(wexit);
        
        
        URL url = null;
        // Classpath lookup; a null result only writes a debug line.
        url     = getClass().getResource("/hr/obradex/li/li03p01/hub3_bt.gif");
        if(url != null) {
			vlogo = new ImageIcon(url);
        }
        else {
          Fun.MyDebug("----------------nema podloge za hub3 ?------------");
        }

        int y_ofs=10;

        // Paints a white 766 by 473 area and, when loaded, the background image 10 pixels down, so
        // the fields sit over it.
        JPanel contentPane = new JPanel(){
          public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(new Color(255, 255, 255));
            g2.fillRect(0,0,766,473);
            if(vlogo != null) {
                g.drawImage(vlogo.getImage(), 0, 10, new Color(255, 255, 255), null);
              setOpaque(false);
              super.paintComponent(g);
            }
          }
        };

        // With no layout manager, each component below needs setBounds, and the pixel positions
        // place it on the printed form image.
        contentPane.setLayout(null);



        contentPane.add(knLabel);
        knLabel.setBounds(390, 80, 30, 20);
        knLabel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        contentPane.add(Polje0);
        Polje0.setHorizontalAlignment(SwingConstants.RIGHT);
        Polje0.setBounds(500, 80, 240, 20);
        
        // platitelj
       	contentPane.add(Polje1);
       	Polje1.setBounds(30, 100, 190, 50);
       	// Disabled because the payer lines come from the company's tmatvir row, not from the
       	// order.
       	Polje1.setEnabled(false);
       	
        contentPane.add(Polje3);
        Polje3.setBounds(390, 110, 300, 20);

        contentPane.add(Polje2);
        Polje2.setBounds(275, 150, 50, 20);

        contentPane.add(Polje4);
        Polje4.setBounds(380, 150, 360, 20);

        // primatelj (u korist)
        contentPane.add(Polje5);
        Polje5.setBounds(30, 230, 190, 50);
        // Disabled because the recipient lines come from the stored row and are not written back
        // by AzurirajVirman.
        Polje5.setEnabled(false);
        
        contentPane.add(Polje7);
        Polje7.setBounds(390, 180, 300, 20);

        contentPane.add(Polje6);
        Polje6.setBounds(275, 225, 50, 20);

        contentPane.add(Polje8);
        Polje8.setBounds(380, 225, 360, 20);

        contentPane.add(Polje10);
        Polje10.setBounds(425, 252, 320, 80);
        
        contentPane.add(Polje11);
        Polje11.setBounds(275, 314, 70, 20);
        Polje11.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        // Disabled with no border, so the date reads as a label; the update never writes it.
        Polje11.setEnabled(false);

        contentPane.add(Polje13);
        Polje13.setBounds(275, 270, 50, 20);
        Polje13.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


        //desno, gore, sirina, visina
        contentPane.add(aPolje1);
        aPolje1.setBounds(660,60,225,20);
        aPolje1.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        aPolje1.setBackground(new Color(255,255,255));
        
        contentPane.add(aPolje2);
        aPolje2.setBounds(660,100,225,20);
        aPolje2.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        aPolje2.setBackground(new Color(255,255,255));

        contentPane.add(aPolje3);
        aPolje3.setBounds(660,135,225,20);
        aPolje3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        aPolje3.setBackground(new Color(255,255,255));

        contentPane.add(aPolje4);
        aPolje4.setBounds(660,170,225,20);
        aPolje4.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        aPolje4.setBackground(new Color(255,255,255));

        contentPane.add(aPolje5);
        aPolje5.setBounds(660,207,225,20);
        aPolje5.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        aPolje5.setBackground(new Color(255,255,255));

        contentPane.add(poruka);
        // The status line sits just above the button bar, and the frame of 776 by 556 leaves room
        // for both under the form.
        poruka.setBounds(0,470,770+6,20);
        contentPane.add(p);
        p.setBounds(0,484,770+6,35);
        this.setContentPane(contentPane);
        this.setSize(770+6,556);
        Polje1.requestFocus();
        Fun.center(this);
        setVisible(true);

    } //Constructor
    /**
     * Empty; each button uses its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {

    }


    /**
     * Builds a PDF of the current order and opens it. A failure at any step shows one error dialog
     * and skips the later steps.
     */
    public void StampajVirmanPM() {      	

        try {
   			   // No separator is added, so pdfDirectory must end with one, for example "pdf/"
   			   // gives "pdf/Virman_isp_.pdf"; this name is kept only when the temporary file below
   			   // cannot be made.
   			   sNameOfPdf = pdfDirectory+GetNazivListe()+".pdf";

   			   File pdffile3 = new File(pdfDirectory);    		       
    		   File pdffile1 = new File(GetNazivListe());

               try {
    			   // createTempFile puts a unique number between the prefix and ".pdf", such as
    			   // Virman_isp_4821.pdf, so each print gets its own file in pdfDirectory.
    			   pdffile1 = File.createTempFile(GetNazivListe(),".pdf",pdffile3);    			   
    			   sNameOfPdf=pdffile1.getCanonicalPath();
				} catch (Exception sqle) {				
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			   
        	   // 595 by 843 points (1/72 inch each), about A4; with zero margins below, Report0's
        	   // coordinates are absolute on the page.
        	   Rectangle pageSize = new Rectangle(
                              595F, // width
                              843F  // height
                          );
        	   
    		   document = new Document (pageSize,   0/*left*/,   0/*right*/,  0/*top*/,  0/*bottom*/);
    		   // Opens the output stream at once, so the file exists even if a later step throws.
    		   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

    		   document.addAuthor("Primjer Soft d.o.o.");
    		   document.addCreator(GetDocCreator());
    		   document.addSubject(GetDocSubject());

               // pokupi korisnicke postavke
        	   
        	   String uxs = Fun.getUserProp(con,username,"Od15p21_2","VirmanXOffset");
               // Per-user print offsets and line skip read from the user properties of con and
               // username, stored under the Od15p21_2 key.
               String uys = Fun.getUserProp(con,username,"Od15p21_2","VirmanYOffset");
               String uskips = Fun.getUserProp(con,username,"Od15p21_2","VirmanYSkip");
        	   

               // An unset property comes back empty and becomes "0", so it parses to 0.0; a
               // non-numeric value throws NumberFormatException into the outer catch before the
               // document is opened.
               if(uxs.compareTo("") == 0 ) uxs=uxs+"0";
               if(uys.compareTo("") == 0 ) uys=uys+"0";
               if(uskips.compareTo("") == 0 ) uskips=uskips+"0";

               double uxd = Double.parseDouble(uxs);
               double uyd = Double.parseDouble(uys);
               double uskipd = Double.parseDouble(uskips);

        	   // The document has to be open before Report0 writes to it, and closing it
        	   // afterwards finishes the file.
        	   document.open();

               // Passes the shown date text, two true flags and the three user adjustments to the
               // inherited Report0.
               Report0(Polje11.getText(),true,true,uxd,uyd,uskipd);

               document.close();

               String[] ppp = new String[1]; ppp[0]=sNameOfPdf;
           	   // Hands the finished file path to Fun.run.
           	   Fun.run(ppp);
           	   
           	   // Refreshes the parent list so it reflects the printed order.
           	   if ( parent instanceof Od15p01 ) ((Od15p01)parent).pomrefresh();
           	   if ( parent instanceof Od15p02 ) ((Od15p02)parent).pomrefresh();           	   

    		}
    		catch(Exception er) {
    		   Fun.ErrDialog(null,er.getLocalizedMessage());
    		}
      }
      
      /**
       * Returns field values by slot: 0 amount, 1-3 payer lines, 4 payer model, 5 payer IBAN, 6
       * payer reference, 7-9 recipient lines, 10 recipient model, 11 recipient IBAN, 12 recipient
       * reference, 14 purpose, 15 date, 17 code. Slots 13, 16 and 18 stay empty.
       */
      public String[] PokupiPolja() {
        String[] wparm={"","","","","","","","","","","","","","","","","","",""}; 
        try {
               int pos1_1=0;
               int pos1_2=0;
               int pos5_1=0;
               int pos5_2=0;
               int pos10_1=0;
               int pos10_2=0;

	           // getLineStartOffset(1) is where the second line starts, and pos-1 drops the
	           // newline. For "ABC\nDEF\nGHI" it gives 4, so Polje1_1 is "ABC"; offset 8 then
	           // gives "DEF" and "GHI". With one line, BadLocationException leaves Polje1_1 empty.
	           try {
			     pos1_1 = Polje1.getLineStartOffset(1);

			     Polje1_1=Polje1.getText().substring(0,pos1_1-1);
			    }
		        catch(Exception ep) {
		          Polje1_1="";
		        }
	           try {
			     pos1_2 = Polje1.getLineStartOffset(2);
			     Polje1_2=Polje1.getText().substring(pos1_1,pos1_2-1);
			     Polje1_3=Polje1.getText().substring(pos1_2);
			    }
			  catch(Exception ep) {
			     Polje1_2=Polje1.getText().substring(pos1_1);
			     Polje1_3=" ";
			   }
               // Same split for the recipient block, except that a missing second line yields a
               // single space instead of an empty string. Because PopuniVirman ends this text with
               // a newline, a loaded order gives an empty Polje5_3.
               try {
				 pos5_1 = Polje5.getLineStartOffset(1);
	    		 Polje5_1=Polje5.getText().substring(0,pos5_1-1);		    		 
               }
	           catch(Exception ep) {
	             Polje5_1=" ";
	           }
               try {
			     pos5_2 = Polje5.getLineStartOffset(2);
				 Polje5_2=Polje5.getText().substring(pos5_1,pos5_2-1);			     
				 Polje5_3=Polje5.getText().substring(pos5_2);
			   }
			  catch(Exception ep) {
			     Polje5_2=Polje5.getText().substring(pos5_1);
			     Polje5_3=" ";
			  }  

	           try {
				   pos10_1 = Polje1.getLineStartOffset(1);

				   Polje10_1=Polje1.getText().substring(0,pos10_1-1);
				   }
			        catch(Exception ep) {
			          Polje10_1="";
			        }
		           try {
				     pos10_2 = Polje1.getLineStartOffset(2);
				     Polje10_2=Polje1.getText().substring(pos10_1,pos10_2-1);
				     Polje10_3=Polje1.getText().substring(pos10_2);
				    }
				  catch(Exception ep) {
				     Polje10_2=Polje1.getText().substring(pos10_1);
				     Polje10_3=" ";
				   }


	      wparm[ 0]=Polje0.getText();
	      wparm[ 1]=Polje1_1;
	      wparm[ 2]=Polje1_2;
	      wparm[ 3]=Polje1_3;
	      wparm[ 4]=Polje2.getText();
	      // The IBANs are trimmed so that surrounding blanks neither fail IBAN.isValid nor get
	      // stored.
	      wparm[ 5]=Polje3.getText().trim();
	      wparm[ 6]=Polje4.getText();
	      wparm[ 7]=Polje5_1;
	      wparm[ 8]=Polje5_2;
	      wparm[ 9]=Polje5_3;
	      wparm[10]=Polje6.getText();
	      wparm[11]=Polje7.getText().trim();
	      wparm[12]=Polje8.getText();
	      wparm[14]=Polje10.getText();
	      
	      wparm[15]=Polje11.getText();
	      wparm[17]=Polje13.getText();        	  

        } catch (Exception sqle) {			
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	      }

        return wparm;
         
      }
      
	/**
	 * Writes the edited fields back to the row, or throws with a message the button handlers show.
	 * The checks and the update share one try block, so any failure rolls back and restores
	 * auto-commit.
	 */
	public void AzurirajVirman() throws Exception {
		int pint=0; 
		
		// Guards against overwriting the row with defaults when PopuniVirman failed.
		if (!ucitano) throw new Exception("Virman nije ucitan - promjene se ne mogu spremiti");
		try {
		  con.setAutoCommit(false);
		  String[] polja = PokupiPolja();		  

		  // An empty IBAN is allowed; a non-empty invalid one moves focus to its field and aborts
		  // before the UPDATE.
		  if ( ( polja[5].trim().compareTo("")!=0) && !IBAN.isValid(polja[5]))  {
		    Polje3.requestFocusInWindow();
		    throw new Exception("IBAN platitelja nije ispravan");
		  }
			
        	if (  ( polja[11].trim().compareTo("")!=0) && !IBAN.isValid(polja[11]))  {
			  Polje7.requestFocusInWindow();
		      throw new Exception("IBAN primatelja nije ispravan");
			}
		  
		  PreparedStatement stmtins = con.prepareStatement(
			"update tvirman_od set "+
		    " zad1     = ?, "+       //1
		    " sifzad   = ?, "+       //2
		    " svrdoz1  = ?, "+       //3  
		    " svrdoz2  = ?, "+       //4
		    " pozivbr1 = ?, "+       //5
		    " pozivbr2 = ?, "+       //6
		    " iznos    = ?, "+       //7
		    " sifnam   = ?, "+       //8  
		    " pm_ibanvl= ?, "+       //9  
		    " iban     = ?  "+       //10
		    " where "	 +
		    "       redni = ? " );   //11
		  
		  // The last argument of each Fun.safeSetString call is the column width handed to it.
		  Fun.safeSetString(stmtins,1,polja[ 6],22);
		  try {
			// Drops the "HR" that PopuniVirman put in front, so "HR01" stores 1. Text shorter than
			// two characters or not numeric throws here and stores 0.
			pint = Fun.Str2Int(polja[ 4].substring(2)); }
	          catch(Exception ignored) { pint=0; }
		  stmtins.setInt(2,pint);
	      String svr1="";
	      String svr2="";
	      // A 45-character purpose goes out as 30 characters in svrdoz1 and the remaining 15 in
	      // svrdoz2; 30 or fewer leave svrdoz2 empty.
	      if(polja[14].length()>30) { //ako je vise od 30 znakova 
			    svr1=polja[14].substring(0,30); 
			    svr2=polja[14].substring(30); }
		  else svr1=polja[14]; 		
		  Fun.safeSetString(stmtins,3,svr1,30);
		  Fun.safeSetString(stmtins,4,svr2,30);
		  try {
			pint = Fun.Str2Int(polja[10].substring(2)); }
	          catch(Exception ignored) { pint=0; }
		  stmtins.setInt(5,pint);
		  Fun.safeSetString(stmtins,6,polja[12],22);
		  // The amount is parsed from the displayed text, grouping separators included, not from
		  // the field's value.
		  stmtins.setDouble(7,MyDouble.parseDouble(polja[0]));
	      Fun.safeSetString(stmtins,8,polja[17],4);
	      Fun.safeSetString(stmtins,9,polja[ 5],50);
	      Fun.safeSetString(stmtins,10,polja[11],50);
	      stmtins.setLong(11,redni);
	      stmtins.executeUpdate();
	      stmtins.close();
	      
	      // Commit first, then auto-commit back on, so the connection is left as other code
	      // expects.
	      con.commit();
	      con.setAutoCommit(true);
	              
	      if ( parent instanceof Od15p01 ) ((Od15p01)parent).pomrefresh();
	      if ( parent instanceof Od15p02 ) ((Od15p02)parent).pomrefresh();

	      poruka.setText(Fun.Convert("Virman a`uriran"));

	      return ;
		 
		} catch (Exception sqle) {
		  // Rollback errors are swallowed so that the original message is the one rethrown; the
		  // new Exception carries only the message, not the stack.
		  try {
		  con.rollback();
		  con.setAutoCommit(true);
		  }
		  catch(Exception ignored) {}

		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  throw new Exception(sqle.getMessage());
		  
		}
	   
	}
	
	/**
	 * Loads one order into the form. Missing joined rows give null columns, which the Fun getters
	 * turn into field values.
	 */
	public void PopuniVirman(long redni) {
        try {
          // t5 is the order's partner, t2 is the partner named by t5.vlapart, t3 is t2's place,
          // and t4 is the company's tmatvir row with sifzir 1, which supplies the payer data.
          // redni is a long, so only digits reach the SQL text.
          String sql =
		  			   "select "+
	   				   "        t1.redni     as t1_redni ,"+
	   				   "        t1.poduzece  as t1_poduzece,"+
	   				   "        t1.godina    as t1_godina,"+
	   				   "        t1.redbru    as t1_redbru,"+
	   				   "        t1.sifpart   as t1_sifpart,"+
	   				   "        t1.zad1      as t1_zad1,"+
	   				   "        t1.sifzad    as t1_sifzad,"+
	   				   "        t1.invsif    as t1_invsif ,"+
	   				   "        t1.svrdoz1   as t1_svrdoz1 ,"+
	   				   "        t1.svrdoz2   as t1_svrdoz2,"+
	   				   "        t1.ukorist1  as t1_ukorist1,"+
	   				   "        t1.ukorist2  as t1_ukorist2,"+
	   				   "        t1.pozivbr1  as t1_pozivbr1,"+
	   				   "        t1.pozivbr2  as t1_pozivbr2,"+
	   				   "        t1.iznos     as t1_iznos,"+
	   				   "        t1.veza      as t1_veza,"+
	   				   "        t1.statprt   as t1_statprt,"+
	   				   "        t1.daliprt   as t1_daliprt,"+
	   				   "        t1.sysdat    as t1_sysdat,"+
	   				   "        t1.ziro      as t1_ziro,"+
	   				   "        t1.iban      as t1_iban,"+
	   				   "        t1.sifnam    as t1_sifnam,"+
					   "        t1.pm_ibanvl as t1_ibanvl,"+

					   "        t2.iban      as t2_iban     ,"+
	   				   "        t2.sifpart   as t2_sifpart  ,"+
					   "        t2.nazpart1  as t2_nazpart1 ,"+
					   "        t2.nazpart2  as t2_nazpart2 ,"+
					   "        t2.ulpart    as t2_ulpart   ,"+
					   "        t2.sifmje    as t2_sifmje   ,"+
					   "        t2.zirorac   as t2_zirorac  ,"+
					   "        t2.pdvbroj   as t2_pdvbroj  ,"+
					   "        t2.tipira    as t2_tipira   ,"+
                       "        t2.vlapart   as t2_vlapart  ,"+
					// grad partnera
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
					   "        t4.iban     as t4_ibanvl  ,"+
     				   // tpartner glavni 
 					   "        t5.sifpart   as t5_sifpart  ,"+
					   "        t5.nazpart1  as t5_nazpart1 ,"+
					   "        t5.nazpart2  as t5_nazpart2 ,"+
					   "        t5.ulpart    as t5_ulpart   ,"+
					   "        t5.sifmje    as t5_sifmje   ,"+
					   "        t5.zirorac   as t5_zirorac  ,"+
					   "        t5.pdvbroj   as t5_pdvbroj  ,"+
					   "        t5.tipira    as t5_tipira   ,"+
                       "        t5.iban      as t5_iban     ,"+
					   "        t5.vlapart   as t5_vlapart   "+
	
	   				   " from  tvirman_od t1 "+
	   				   "       left join tpartner t5 on "+
				       "               t5.poduzece  = t1.poduzece and "+
				       "               t5.sifpart   =  t1.sifpart "+
	   				   "       left join tpartner t2 on "+
				       "               t2.poduzece  = t1.poduzece and "+
				       "               t2.sifpart   =  t5.vlapart "+
		               "       left join tmjesto t3 on  "+
		               "                 t3.sifmje  = t2.sifmje "+
				       // zirovi
				       "       left join tmatvir t4 on  "+
					   "                 t4.poduzece  = t1.poduzece and "+
					   "                 t4.sifzir    = 1 "+
	   				   " where t1.redni   = "+redni;

          Fun.MyDebug("SQL="+sql);
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);

	      // Only the first row is read. When none matches, the fields keep their defaults, yet
	      // ucitano still becomes true.
	      if (rs.next()) {
	    	Polje0.setValue(new Double(Fun.myGetDouble(rs,"t1_iznos")));
	    	
	    	Polje1.setText(Fun.myGetString(rs,"t4_naziv1")+"\n"+
	    	               Fun.myGetString(rs,"t4_naziv2")+"\n"+
	    	               Fun.myGetString(rs,"t4_nazsjed"));
            // The stored model number gets an "HR" prefix for display, which AzurirajVirman strips
            // again on save.
            Polje2.setValue("HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2));
            // The IBAN saved on the order takes precedence; if it is blank, the company's IBAN
            // from tmatvir is shown.
            String ibanvl = Fun.myGetString(rs,"t1_ibanvl").trim();
            if(ibanvl.compareTo("") == 0 ) ibanvl = Fun.myGetString(rs,"t4_ibanvl").trim();
            Polje3.setText(ibanvl);
            
            Polje4.setValue(Fun.myGetString(rs,"t1_zad1"));
            
            Polje5.setText(Fun.myGetString(rs,"t1_ukorist1")+"\n"+
		                   Fun.myGetString(rs,"t1_ukorist2")+"\n");                   
        	Polje6.setValue("HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2));
        	String iban = Fun.myGetString(rs,"t1_iban").trim();
        	Polje7.setText(iban);
        	Fun.myGetInt(rs,"t5_sifpart");
        	Fun.myGetInt(rs,"t5_vlapart");
        	Polje8.setValue(Fun.myGetString(rs,"t1_pozivbr2"));
        	       
              // Rejoins the two 30-character halves. The trim drops blanks at the seam, so a word
              // boundary that fell on character 30 loses its space on reload.
              Polje10.setText( Fun.myGetString(rs,"t1_svrdoz1").trim() +
 	                           Fun.myGetString(rs,"t1_svrdoz2").trim());
        	 
            
            Date dv=null;
            dv = Fun.myGetDate(rs,"t1_sysdat");
            // A row without a date shows today's date.
            if(dv == null) dv = new java.util.Date();
            Polje11.setValue(Fun.FormatDate(dv,dateFormat));
            Polje13.setText(Fun.myGetString(rs,"t1_sifnam"));
	      }
	      rs.close();
	      stmt_read.close();
	      ucitano = true;
        }
        catch(Exception sqle) {
              	   sqle.printStackTrace();
        	   System.out.println(sqle.getMessage());
        	   Fun.ErrDialog(null,"Virman: " + sqle.getLocalizedMessage());
          }
    }
	
	
    /**
     * Blanks the editable amount, model, reference, purpose and code fields plus the split line
     * pieces. The IBANs, the disabled blocks and ucitano are left alone, so a save after clearing
     * writes the blanked values to the same row. It always returns true.
     */
    private boolean clear_data() {

    	Polje0.setValue(new Double(0));
    	// The model fields get an Integer 0 although loading puts strings there, so a later save
    	// stores 0 for both models.
    	Polje2.setValue(new Integer(0));
        Polje4.setValue(new String("")); 
        Polje6.setValue(new Integer(0));
        Polje8.setValue(new String("")); 
        Polje10.setText(new String(""));
        Polje13.setValue(new String(""));

        Polje1_1="";
        Polje1_2="";
        Polje1_3="";
        Polje5_1="";
        Polje5_2="";
        Polje5_3="";
        Polje10_1="";
        Polje10_2="";
        Polje10_3="";

        
        aPolje1.setText(" ");
        aPolje2.setText(" ");
        aPolje3.setText(" ");
        aPolje4.setText(" ");
        aPolje5.setText(" ");
        	

        return true;
    }

	
    
    /**
     * Prefix for the PDF file name and for the temporary file in StampajVirmanPM.
     */
    public String GetNazivListe() { return "Virman_isp_"; }
    public String GetDocCreator() { return "BLUE IIS 1.00 - Od15p23"; }
    public String GetDocSubject() { return "Virmani hub3"; }
    public String GetNaslov() { return "Ispravak virmana (HUB3)"; }
    /**
     * SQL that resets daliprt to 0 and increments statprt for this row.
     */
    public String GetUpdStatQuery() { return "update tvirman_od "+
                    " set daliprt = 0, "+
                    "     statprt = statprt + 1 "+
 	      			" where redni   = "+redni; }

    /**
     * Uses the same joins as PopuniVirman but selects fewer columns, keyed by the same redni.
     */
    public String GetReportQuery() { return
       	  			   					 "select "+
       	  			   					 "        t1.zad1      as t1_zad1,"+
       	  			   					 "        t1.sifzad    as t1_sifzad,"+
       	  			   					 "        t1.invsif    as t1_invsif ,"+
       	  			   					 "        t1.svrdoz1   as t1_svrdoz1 ,"+
       	  			   					 "        t1.svrdoz2   as t1_svrdoz2,"+
       	  			   					 "        t1.ukorist1  as t1_ukorist1,"+
       	  			   					 "        t1.ukorist2  as t1_ukorist2,"+
       	  			   					 "        t1.pozivbr1  as t1_pozivbr1,"+
       	  			   					 "        t1.pozivbr2  as t1_pozivbr2,"+
       	  			   					 "        t1.iznos     as t1_iznos,"+
       	  			   					 "        t1.ziro      as t1_ziro,"+
       	  			   					 "        t1.iban      as t1_iban,"+
       	  			   					 "        t1.sifnam    as t1_sifnam,"+
       	  			   					 "        t1.pm_ibanvl as t1_ibanvl,"+

       	  			   					 "        t2.zirorac   as t2_zirorac  ,"+
       	  			   					 "        t2.iban      as t2_iban     ,"+
       	  			   					 // grad partnera
       	  			   					 "        t3.nazmje as t3_nazmje  ,"+
       	  			   					 "        t4.nazsjed  as t4_nazsjed  ,"+
       	  			   					 "        t4.naziv1   as t4_naziv1  ,"+
       	  			   					 "        t4.naziv2   as t4_naziv2  ,"+
       	  			   					 "        t4.zirovl   as t4_zirovl  ,"+
       	  			   					 "        t4.iban     as t4_ibanvl  ,"+
     				   					 // tpartner glavni 
    	  			   					 "        t5.sifpart   as t5_sifpart  ,"+
    	  			   					 "        t5.zirorac   as t5_zirorac  ,"+
                                         "        t5.iban      as t5_iban     ,"+
       	  			   					 "        t5.vlapart   as t5_vlapart   "+
       	  			   					 
       	  			   				     " from  tvirman_od t1 "+
       	  			   				     "       left join tpartner t5 on "+
    	  			   				     "               t5.poduzece  = t1.poduzece and "+
    	  			   				     "               t5.sifpart   = t1.sifpart "+
       	  			   				     "       left join tpartner t2 on "+
    	  			   				     "               t2.poduzece  = t1.poduzece and "+
    	  			   				     "               t2.sifpart   = t5.vlapart "+
       	  			   		             "       left join tmjesto t3 on  "+
       	  			   		             "                 t3.sifmje  = t2.sifmje "+
    	  			   				     // zirovi
    	  			   				     "       left join tmatvir t4 on  "+
    	  			   					 "                 t4.poduzece  = t1.poduzece and "+
    	  			   					 "                 t4.sifzir    = 1 "+
       	  			   				     " where t1.redni = "+redni; }
    
	/**
	 * Not the JVM entry point, because of its second parameter. parent is assigned after
	 * construction, which is early enough because it is first read when a button is clicked.
	 */
	static public void main(String[] args,Object prnt) {
		try {
			Od15p23 frame = new Od15p23(args);
			frame.parent=prnt;
			frame.show();
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


}
