/*
 * Edits the texts stored in table ttext under program 'Od17p03' for the session company, one row
 * per ordinal from 1 to 9. main opens the shared static Connection through IniXml before building
 * the frame, because every database method reads con. Choosing an ordinal in the combo calls
 * GetTekst, which loads that row's description and text into the two fields; the update button
 * reads them back, and Azuriraj either updates the existing row or inserts a new one. Save errors
 * come back as BMException and are shown in a dialog, while load errors are only logged and
 * printed.
 */
package hr.obradex.od.od17p01;

import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od17p04 extends MyJFrame 
{     
      String  w_prghelp = "Od17p04";
      String  helpDirectory = "";
      /**
       * Static and assigned only in main before the frame is built; GetTekst, Azuriraj and both
       * window-closing handlers use it.
       */
      public static Connection con;
      String p_poduzece  = "0";
      String p_nivo      = "0";
      String p_skladiste = "0";
      String p_trgovina  = "0";
      String p_godina    = "0";
      String p_status    = "0";
      String p_operater  ="";
      String p_program   ="";
  	  JPanel textControlsPane;
  	  JComboBox w_redni ;
  	  JFormattedTextField w_opis;
  	  JTextArea w_tekst ;
  	  JLabel  poruka;

      JButton   wok;
      JFrame    frame;
  	  static final Logger logger = Logger.getLogger("hr.obradex.li.od17p01");
  	
     /**
      * Needs the seven session arguments; args[7], the program of the menu item, is kept when given.
      */
     public  Od17p04(String[] args)  
     {
        super.setTitle(Fun.Convert("A`uriranje tekstova za rješenja GO"));
    	 frame = this; 
         p_poduzece  = args[0];
         p_nivo      = args[1];
         p_skladiste = args[2];
         p_trgovina  = args[3];
         p_godina    = args[4];
         p_status    = args[5];
         p_operater  = args[6];
         if (args.length > 7) p_program = args[7];

         try
	         {
	           // Loads the settings that supply helpDirectory on the next step; a failure is
	           // logged and printed, and the constructor carries on.
	           IniXml.IniXml();
         	}
	     catch(Exception ep)
         {
	   	 logger.throwing("Od17p04","IniXml()",ep);
		 ep.printStackTrace();
         };
         helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	         
         // Closing the window closes the shared connection. main adds a second handler that does
         // the same, and errors from either are only printed.
         addWindowListener(new WindowAdapter()
         {
          public void windowClosing(WindowEvent e) 
          {
        	 try{
	              con.close();
        	 	} 
        	 catch(Exception sqle)
        	 {  
        	  sqle.printStackTrace(); 
        	  System.out.println(sqle.getMessage());
        	 }
          }
         });

         MaskFormatter opis80=null;
         // In a MaskFormatter '*' accepts any character, so the 80 stars cap the description at 80
         // characters, the same limit Azuriraj passes when saving. If the mask fails to parse,
         // opis80 stays null and the field is built without a formatter.
         try{opis80 = new MaskFormatter("********************************************************************************");}catch (ParseException e1) {e1.printStackTrace();}
         
         // dijelovi panela
         poruka=new JLabel(" "); poruka.setHorizontalAlignment(SwingConstants.CENTER); poruka.setForeground(Color.green.darker());
         textControlsPane = new JPanel(); 
	     w_redni    =new JComboBox(); w_opis=new JFormattedTextField (opis80); 
	     w_tekst    =new JTextArea(20,80); w_tekst.setLineWrap(true); w_tekst.setEditable(true); w_tekst.setText(" ");
	     JScrollPane tekst_pane = new JScrollPane(w_tekst);
         w_opis.setValue(new String(""));
         // The combo is filled and its selection cleared before the listener below is attached, so
         // filling it triggers no load; the user's first pick does.
         ComboZaProgram(w_redni); w_redni.setSelectedIndex( -1); w_redni.setEditable(false); 
	     JLabel      l_redni = new JLabel(Fun.Convert("Redni broj teksta"));
	     JLabel      l_opis  = new JLabel(Fun.Convert("Opis teksta"));
	     JLabel      l_tekst = new JLabel(Fun.Convert("Tekst"));
	     l_redni.setLabelFor(w_redni);    l_opis.setLabelFor(w_opis);    l_tekst.setLabelFor(w_tekst);
	     w_redni.setToolTipText(Fun.Convert("Redni broj teksta"));
	     w_opis.setToolTipText(Fun.Convert("Opis teksta"));   
	     w_tekst.setToolTipText(Fun.Convert("<html>Tekst koji }e se pojaviti na listi<br>U nekim programima se mogu koristiti varijable<br>")+
	                            "npr. [RADNIK] se pretvori u ime i prezime radnika</html>");
	     w_opis.setColumns(80); 
	     wok      =new JButton(" Ažuriraj ");
	     JButton wcancel  =new JButton(Fun.Convert("Izlaz"));
	     JButton whelp    =new JButton(Fun.Convert("Pomoć")); whelp.setMnemonic(KeyEvent.VK_P); wcancel.setMnemonic(KeyEvent.VK_I);
	         
	     // akcije na gumbima
	     w_redni.addActionListener(new ActionListener() 
	     { 
		     public void  actionPerformed(ActionEvent e) 
		          {
			          // Each item begins with its ordinal right-aligned in four characters, so "
			          // 4 - RJEŠENJE" gives the substring "   4" and redni 4.
			          String  sel  = ((JComboBox)e.getSource()).getSelectedItem().toString();
                      int     redni = Integer.parseInt(sel.substring(0,4).trim());
                      // The fields are overwritten only when a row exists. For an ordinal with no
                      // stored row they keep the previous ordinal's text, and saving then writes
                      // that text under the new ordinal.
                      GetTekst(redni,w_opis,w_tekst);
		          }
		      }); 
	     wok.addActionListener(new ActionListener() 
	     {
	    	 public void  actionPerformed(ActionEvent e) 
		          {
		           try
		            {
                      // Uses the same four-character prefix as the combo listener. When no item is
                      // selected, getSelectedItem() returns null, the call throws, and the generic
                      // catch shows the error dialog.
                      int     redni = Integer.parseInt(w_redni.getSelectedItem().toString().substring(0,4).trim()); 
                      // The description is trimmed, but the text is kept exactly as typed,
                      // including the single leading space the area starts with.
                      String opis  = w_opis.getText().trim();
                      String tekst = w_tekst.getText();
                      // The message confirms that the row was written.
                      String res   = Azuriraj(redni,opis,tekst); poruka.setForeground(Color.green.darker());  poruka.setText(Fun.Convert(res))    ; 
                      }
                     catch (BMException ep)
	                 {
                      // The BMException carries the database message from Azuriraj.
                      Fun.ErrDialog(null,ep.getMessage());
	                 }
                    catch (Exception ex)
                     {
                       ex.printStackTrace();  
                       Fun.ErrDialog(null,ex.getMessage());
                     }
                   
		          }
		      }); 
	      
	     wcancel.addActionListener(new ActionListener() 
	     {
	    	 public void  actionPerformed(ActionEvent e) 
	          {
		         setVisible(false);
		         dispose();
	          }
	     }); 
	          
	     // pomoc
	     whelp.addActionListener(new ActionListener()
	     {
	      public void actionPerformed(ActionEvent event)
	      {
		    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

		    try{
	    	    Fun.run(ppp);
		        }
	    	catch(Exception e)
		    {
		   	  e.printStackTrace();
		    }
	      }
	     });          	
	      
	        
	      JPanel por = new JPanel(); por.setLayout(new GridLayout());
	      // The message label sits in a fixed 590 by 20 strip between the text pane and the
	      // buttons.
	      por.add(poruka);  por.setPreferredSize(new Dimension(590,20)); 
	      
	      // xform layout
          String[] constraints = {                              
          		               
          	   "l_redni.top=form.top+20", "l_redni.left=form.left+20", 
          	   "w_redni.vcenter=l_redni.vcenter", "w_redni.left=l_redni.right+8", 
  
          	   "l_opis.top=l_redni.bottom+12", "l_opis.left=l_redni.left", 
          	   "w_opis.vcenter=l_opis.vcenter", "w_opis.left=w_redni.left", "w_opis.right=w_redni.right",
          	   
          	   "l_tekst.top=l_opis.bottom+12", "l_tekst.left=l_opis.left", 
          	   "tekst_pane.top=l_tekst.bottom+8","tekst_pane.left=l_opis.left","tekst_pane.right=form.right-20",

          	   "tekst_pane.bottom=por.top-10",
               "por.bottom=wcancel.top-4",  "por.hcenter=form.hcenter",
          	   "wcancel.bottom=form.bottom-8",  "wcancel.hcenter=form.hcenter",              
          	   "wok.bottom=wcancel.bottom", "wok.right=wcancel.left-4",     "wok.top=wcancel.top",              
          	   "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
          	   };
            // The text pane's bottom is tied to the message strip and the buttons to the form
            // bottom, so any extra height goes to the text pane. Each component is added under the
            // name its constraints use.
            XmFormLayout mfm = new XmFormLayout(constraints); 
            textControlsPane.setLayout(mfm);  textControlsPane.setPreferredSize(new Dimension(590,500)); 
         
            // dodavanje na layout
           	textControlsPane.add("l_redni",  l_redni);  
       	    textControlsPane.add("w_redni",  w_redni ); 
       	    textControlsPane.add("l_opis",   l_opis  ); 
       	    textControlsPane.add("w_opis",   w_opis  ); 
       	    textControlsPane.add("l_tekst",  l_tekst  ); 
       	    textControlsPane.add("tekst_pane",tekst_pane  ); 
       	    textControlsPane.add("por",      por);   
	        
	        textControlsPane.add("wok",         wok);   
	        textControlsPane.add("wcancel",     wcancel);
	        textControlsPane.add("whelp",       whelp);
	              
	        // Sizing, centring and showing are all done here, so the frame is already visible when
	        // the constructor returns to main.
	        setContentPane(textControlsPane);  setSize(640,540);  Fun.center(this);   setVisible(true);
     }
     
     // azuriraj tekst
     private String Azuriraj(int redni,String opis, String tekst) throws BMException
     {
    	 String res ="";
      try
       {
    	  // The select checks whether a row exists for this company, program 'Od17p03' and
    	  // ordinal; the result decides between update and insert.
    	  String straz ="";
          String sql = "select opis,tekst from ttext where "+
	               	   "     poduzece = "  + p_poduzece     +" and program  = '"+"Od17p03"+"'"+
		               " and redni    = "  + redni;
		  Statement stmt_read = con.createStatement(); ResultSet rs;
          rs = stmt_read.executeQuery(sql); 
          if (rs.next()) 
          {
        	  // Existing row: description and text are bound as parameters, and the key is matched
        	  // in the where clause.
        	  straz = "update ttext set "+
	   		        " opis  = ?, "+ 
	   		        " tekst = ? "+ " where "+
	   		        "     poduzece = "  + p_poduzece     +" and program  = '"+"Od17p03"+"'"+
	   	            " and redni    = "  + redni;
        	  PreparedStatement stmt = con.prepareStatement(straz);   
	   		   // The limits passed are 80 for the description and 8*1024 = 8192 for the text.
	   		   Fun.safeSetString(stmt,1,opis.trim(),80); 
	   		   Fun.safeSetString(stmt,2,tekst,8*1024); 
	   		   stmt.executeUpdate(); res="Podaci a`urirani";
          }
          else
          {
        	  // No row exists, so one is inserted with the program as a literal. The company value
        	  // is parsed to int here, so a non-numeric p_poduzece throws and ends up as a
        	  // BMException.
        	  straz = "insert into ttext (poduzece,program,redni,opis,tekst) values (?,'Od17p03',?,?,?)";
        	  PreparedStatement stmt = con.prepareStatement(straz);
        	  stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
        	  stmt.setInt(2,redni);
        	  Fun.safeSetString(stmt,3,opis.trim(),80);
        	  Fun.safeSetString(stmt,4,tekst,8*1024);
        	  stmt.executeUpdate(); res="Podaci a`urirani";
          }
          // Closing the read statement also closes its ResultSet.
          stmt_read.close();
         return res;
       } 
		 catch(Exception sqle) 
		     {  
		  		 logger.throwing("Od17p04","Azuriraj",sqle);
		  		 sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		         // Every failure reaches the caller as a BMException carrying the original
		         // message, which the update button shows in a dialog.
		         throw new BMException(sqle.getMessage());
		      } 
     }

     // dohvati tekst
     private void GetTekst(int redni, JFormattedTextField tx_naziv,JTextArea tx) 
     {
      try 
       {
          // Uses the same key as Azuriraj. A missing row leaves both fields untouched, and errors
          // are only logged and printed, so the user sees no message.
          String sql = "select opis,tekst from ttext where "+
	             	   "     poduzece = "  + p_poduzece     +" and program  = '"+"Od17p03"+"'"+
		               " and redni    = "  + redni;
		  Statement stmt_read = con.createStatement(); ResultSet rs;
          rs = stmt_read.executeQuery(sql); 
          if (rs.next()) 
          {
	  		   tx_naziv.setValue(Fun.myGetString(rs,"opis"));
	  		   tx.setText(Fun.myGetString(rs,"tekst"));
          }
         stmt_read.close();
       } 
		 catch(Exception sqle) 
		     {  
		  		 logger.throwing("Od17p04","GetTekst",sqle);
		  		 sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		     } 
     }

     // combo
     private   void ComboZaProgram(JComboBox comb)
    {
                    // Clearing first means repeated calls always leave the same nine items,
                    // ordinals 1 to 9, each prefixed by its number in four characters for the
                    // listeners' parsing.
                    comb.removeAllItems();
 		    			comb.addItem("   1 - PODUZECE"); 
 		    			comb.addItem("   2 - URBROJ"); 
 		    			comb.addItem("   3 - Zaglavlje"); 
 		    			comb.addItem("   4 - RJEŠENJE"); 
 		    			comb.addItem("   5 - Obrazloženje 1"); 
 		    			comb.addItem("   6 - Obrazloženje (nastavak)"); 
 		    			comb.addItem("   7 - Direktor");
 		    			comb.addItem("   8 - Uputa o pravnom lijeku"); 
 		    			comb.addItem("   9 - DOSTAVITI"); 
   } 
     
    public static void main(String[] args) 
    {
       try{
       	   // The connection is opened before the frame is constructed because loads and saves read
       	   // con. Any failure, including fewer than seven arguments, is printed with "Error in
       	   // main".
       	   con =IniXml.getConnection();
           Od17p04 ppf  = new Od17p04(args); 
           // This handler is added alongside the constructor's own, and both close the same con.
           ppf.addWindowListener(new WindowAdapter()
           {
   	        public void windowClosing(WindowEvent e) 
	        {
   	    	 try{
	    	      con.close();
   	    	 	} 
   	    	 catch(Exception sqle)
   	    	 {  
   	    	  sqle.printStackTrace(); 
   	    	  System.out.println(sqle.getMessage());
   	    	 }
	        }
           });
           ppf.setVisible(true);
	       }
           catch (Exception e) 
	       {
	        e.printStackTrace();
	   	    System.out.println("Error in main");
	       }
     }
  }
