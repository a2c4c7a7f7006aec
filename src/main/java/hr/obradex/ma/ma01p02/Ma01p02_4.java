/*
 * Asks for a search text and turns it into a filter clause that the parent list Ma01p02 applies.
 * On OK the text is upper-cased, trimmed and wrapped in a LIKE pattern matched against the
 * concatenation of sifradj, nazradj and lokacija, then stored in parent.sql_where before
 * parent.pomrefresh reloads. An empty text sets a blank filter instead. The constructor loads
 * settings through IniXml and opens a JDBC connection, which is closed when the window closes or
 * after OK.
 */
package hr.obradex.ma.ma01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/** konstruktor treba imati parametre graf.kompon. roditelj-a 
 * i parent komponentu koja "zove"
*/

public class Ma01p02_4 extends MyJFrame {
	
	/*****************************************************************
	 * tablica   m_tradjed                                           *
	 *                                                               *
	 * program  Ma01p02_4                                            *
	 * rad sa nazivima radne jedinice                                *
	 *****************************************************************/
	
	/** definicije varijabli */
	public String w_prghelp = "Ma01p02_4";      // OBAVEZNO, staviti ime programa 
    
 	   /**
 	    * Filled from IniXml in the constructor, defaulting to "undef"; the help button builds its
 	    * PDF path from it.
 	    */
 	   public String helpDirectory = "";           // OBAVEZNO, iz IniXml
 	                                                                     
 	   public String databaseDirectory = "";       // iz IniXml
            
 	   public String sNameOfPdf = "";              // OBAVEZNO, ime PDF fajla
 	   
 	   public String acrobatpath = "";             // iz IniXml
 	   
 	   public String pdfDirectory = "";            // iz IniXml
                                                   
 	   public String dbDriver = "";              // iz IniXml
 	   
 	   public String dbUrl = "";                 // iz IniXml
 	   
 	   public String dbUser = "";                // iz IniXml
 	   
 	   public String dbPassword = "";            // iz IniXml
 	   
 	   /**
 	    * Opened in the constructor and closed either by the window-closing listener or by the OK
 	    * handler before dispose.
 	    */
 	   public Connection con;                    // veza na bazu, OBAVEZNO
     
        /** definicije parametara modula */
        //   poduzece
        //   nivo
        //   skladiste
        //   trgovina
        //   godina
        //   status
        
        public String p_poduzece = "0";
        /**
         * The p_ fields are copied from args positions 0 to 6, so args needs at least seven
         * elements.
         */
        public String p_nivo     = "0";
        public String p_skladiste = "0";
        public String p_trgovina = "0";
        public String p_godina = "0";
        public String p_status = "0";
        public String p_operater = "";
        
        JLabel poruka;

    public String werrmsg = "";
  
/*   **********************************************************         
     Ma01p02_4 varijable
     ********************************************************** */ 

    public JFormattedTextField w_opis;   
 
    /**
     * Reference to this frame for use inside the anonymous listeners.
     */
    Ma01p02_4 frame;    
    Ma01p02 parent;

//  ********************************************************** 

 public Ma01p02_4(String[] args,Ma01p02 prnt) throws ParseException {
    // The title is translated by Fun.trans for the company in args[0].
    super.setTitle(Fun.trans(args[0],"MA","Traženje radne jedinice po nazivu"));
    
          // The size is set before Fun.center so that centering uses the final dimensions.
          setSize(450, 150);

          frame = this;
          parent = prnt;

    
          Fun.center(this);

        /** parametri poziva */
        
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // A failure is only printed, and the lookups below then fall back to "undef".
        try {
            IniXml.IniXml();
        }  catch (Exception ep) { ep.printStackTrace(); }
        
        helpDirectory	    =	IniXml.opcije.get("helpDirectory","undef");
        databaseDirectory	=	IniXml.opcije.get("databaseDirectory","undef");
        pdfDirectory	    =	IniXml.opcije.get("pdfDirectory","undef");
        acrobatpath	        =	IniXml.opcije.get("acrobatpath","undef");
        dbDriver            =   IniXml.opcije.get("dbDriver","undef");
        dbUrl               =   IniXml.opcije.get("dbUrl","undef");
        dbUser              =   IniXml.opcije.get("dbUser","undef");
        dbPassword          =   IniXml.opcije.get("dbPassword","undef");

	        
        try                               { 
	        String databaseDriverName        = dbDriver;
	        // The driver class name comes from the config. Any failure is printed and leaves con
	        // null.
	        Class.forName(databaseDriverName).newInstance(); 
	 
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       
	} catch (Exception sqle)  { sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
        }
       
          // Runs for the Izlaz button and for the window's own close. Errors closing con are
          // printed.
          addWindowListener(new WindowAdapter()                   {           
                public void windowClosing(WindowEvent e)   {           
			  try  {   con.close();  }                       
                          catch (Exception sqle) {sqle.printStackTrace();
			  System.out.println(sqle.getMessage());}
		      }
	                   }
                          );


    // Fifty "*" positions accept any character. A ParseException here propagates out of the
    // constructor, which declares it.
    MaskFormatter f_naziv=new MaskFormatter("**************************************************");
    
    w_opis  = new JFormattedTextField(f_naziv);
    // Starts empty so that an immediate OK produces the blank filter.
    w_opis.setValue(new String(""));
    

    // This label goes through Fun.Convert, while the tooltip goes through Fun.trans.
    JLabel l_opis  = new JLabel(Fun.Convert("Naziv"));
    
    l_opis.setLabelFor(w_opis);
    
    w_opis.setToolTipText(Fun.trans(args[0],"MA","Naziv radne jedinice"));
    
    w_opis.setColumns(40);

    // Focus is requested before the frame is shown.
    w_opis.requestFocus();
       
       poruka = new JLabel(" ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.green.darker());

// GUMBI 

    final JPanel textControlsPane = new JPanel();
        JButton wok  = new JButton("OK") ;             
        JButton wcancel  = new JButton(Fun.Convert("Izlaz"));
        JButton whelp  = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
           
        wok.addActionListener(new ActionListener()  {
                               public void actionPerformed(ActionEvent e)   
                               {  
                                   poruka.setText(" ");
                                   // The mask pads the text with its placeholder, so trimming
                                   // decides whether anything was typed. Blank input sets
                                   // sql_where to a single space, which removes the filter. For
                                   // example, input ab gives " and UPPER(sifradj) ||
                                   // UPPER(nazradj) || UPPER(lokacija) like '%AB%'".
                                   if (w_opis.getText().trim().compareTo("") == 0)
                                       parent.sql_where=" ";
                                   else
                                       // navodnici se udvostrucuju da unos ne izadje iz SQL literala
                                       parent.sql_where = " and UPPER(sifradj) || UPPER(nazradj) || UPPER(lokacija)"
                                                   + "   like '%" 
                                                   + w_opis.getText().toUpperCase().trim().replace("'", "''") 
                                                   + "%'";
                                     // The parent reloads with the new filter before this frame is
                                     // hidden. Because dispose does not send WINDOW_CLOSING, con
                                     // is closed explicitly here.
                                     parent.pomrefresh();
                                     frame.setVisible(false);
                                     try  {   con.close();  }
                                     catch (Exception sqle) {sqle.printStackTrace();
                                     System.out.println(sqle.getMessage());}
                                     frame.dispose();
                               }                 
       });


       wcancel.addActionListener(new ActionListener()   {           
                                public void actionPerformed(ActionEvent e)  
                                      {
	                                // Closes through the window listener, leaving parent.sql_where
	                                // unchanged.
	                                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			              }         
		       });


	whelp.addActionListener(new ActionListener()    {                                
	  public void actionPerformed(ActionEvent A)  {
		      				
	     // The help file is helpDirectory plus "/Ma01p02_4.pdf", opened by Fun.run.
	     String[]ppp= {helpDirectory+"/"+w_prghelp+".pdf"};	
	     try	{		
	                 Fun.run(ppp);	
	                    } catch(Exception e)  { 	
	                            e.printStackTrace();
	                                               }	
	        }	                				
	       });
	           
	   JPanel por = new JPanel();      
	   por.setLayout(new GridLayout());
	  
	   por.add(poruka);
           por.setPreferredSize(new Dimension(590,20));
                           
          // Constraint names must match the keys given to textControlsPane.add. The field starts
          // 20 px right of its label and stretches to 20 px from the right edge. wok ends 20 px
          // left of the centre, and wcancel and whelp follow it 4 px apart.
          String[] constraints = 
		            {                               
			"l_opis.top=form.top+20","l_opis.left=form.left+60",
                        "w_opis.top=l_opis.top","w_opis.left=l_opis.right+20",
                        "w_opis.right=form.right-20",
				
 		        "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
		        "wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
			"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4",
                        "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top",
                        "whelp.left=wcancel.right+4"
		            };
		
                   
          XmFormLayout mfm = new XmFormLayout(constraints);
        
        //	Set this to true if you want it to paint a visual "grid"
        //	for debugging.

	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);

	textControlsPane.setPreferredSize(new Dimension(300, 300));
	textControlsPane.add("l_opis",l_opis);
	textControlsPane.add("w_opis",w_opis);
	
        textControlsPane.add("por",por);
        
	textControlsPane.add("wcancel",wcancel);
	textControlsPane.add("whelp",whelp);
	textControlsPane.add("wok",wok);

	setContentPane(textControlsPane);
      }

 /**
  * Takes an extra parameter, so it is not a JVM entry point. It builds the frame for Ma01p02,
  * shows it, and passes on the ParseException the constructor can throw.
  */
 public static void main(String[] args,Ma01p02 prnt) throws ParseException {
	          Ma01p02_4 fr = new Ma01p02_4(args,prnt);
	          fr.setVisible(true);
     }

}
/** KRAJ */
