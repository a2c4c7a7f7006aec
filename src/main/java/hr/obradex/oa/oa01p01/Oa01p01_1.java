/*
 * Shows a Swing form that inserts, updates or deletes one row of the o_tosa table for the current
 * company, with the key made of poduzece and sifosa. The constructor copies session values from
 * args, loads settings and the connection through IniXml, and builds the fields, lookup combos and
 * buttons. It lays them out with XmFormLayout and, when args[7] is a positive code, fills the form
 * through puni_podatke. OK runs ctrl_flds, then ins_data, which inserts or hands off to upd_data,
 * inside a transaction that the handler commits or rolls back; Delete validates, asks for
 * confirmation and calls brisi_data. Every write is logged with Fun.progLog, and saving, deleting
 * and closing all call parent.pomrefresh. The shared field con is reassigned by several methods,
 * and read_chk, ctrl_partner and puni_podatke use it as it stands, so it must be set before they
 * run.
 */
package hr.obradex.oa.oa01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.O_Tosa_Combo1;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

	/**
	 * A frame that holds one record's editor; it is opened by its parent Oa01p01 window and
	 * reports back to it only through pomrefresh.
	 */
	public class Oa01p01_1 extends MyJFrame {
	/**
	 * Serves both as the base name of the help PDF opened by the help button and as the module
	 * label in the delete log entry.
	 */
	String w_prghelp="Oa01p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String      dbDriver    = "";
	String      dbUrl       = "";
	String      dbUser      = "";
	String      dbPassword  = "";
	/**
	 * Shared connection: the constructor, the OK handler, ins_data, upd_data and brisi_data
	 * reassign it from IniXml.getConnection, while read_chk, ctrl_partner and puni_podatke use
	 * whatever it holds.
	 */
	Connection  con;
	/**
	 * The p_ values come from args[0] to args[6] and stay Strings; p_poduzece is parsed with trim
	 * each time it is bound as an SQL integer, and all of them are passed to Fun.progLog.
	 */
	String      p_poduzece   ="0";
	String      p_nivo        ="0";
	String      p_skladiste   ="0";
	String      p_trgovina    ="0";
	String      p_godina      ="0";
	String      p_status      ="0";
	String      p_operater="" ;
	String      p_naslov="" ;
	String      dateFormat="" ;
	/**
	 * Record code from args[7]; 0 when args[7] is missing its number or not numeric, which leaves
	 * the form in entry mode with no load.
	 */
	int         p_sifosa    = 0;
	
	
	/**
	 * Status line shared by the field checks and the write methods: dark green for success text,
	 * red for the partner and load errors.
	 */
	JLabel          poruka;
        /**
         * Calling window; its pomrefresh runs after every OK press, after a confirmed delete and
         * when the window closes.
         */
        Oa01p01         parent;
        /**
         * Self reference for the anonymous listeners, where this would mean the listener object
         * rather than the frame.
         */
        Oa01p01_1       frame;
	String          werrmsg = "";         // poruka greske

	JFormattedTextField   w_sifosa;
	JFormattedTextField   w_nazosa;
	JFormattedTextField   w_opis;
	JFormattedTextField   w_sifpart;
	JFormattedTextField   w_brdok;
	JFormattedTextField   w_datnab;
	JFormattedTextField   w_konto;
	JFormattedTextField   w_orgj;
	JFormattedTextField   w_status;
	JFormattedTextField   w_statamo;

	JLabel                l_sifosa;     //label
	JLabel                l_nazosa;     //label
	JLabel                l_opis;       //label
	JLabel                l_sifpart;    //label
	JLabel                l_brdok;      //label
	JLabel                l_datnab;     //label
	JLabel                l_konto;      //label
	JLabel                l_orgj;       //label
	JLabel                l_status;     //label
	JLabel                l_statamo;    //label

	/**
	 * Each combo is built around the text field it sits beside, so the pair shares one value.
	 */
	O_Tosa_Combo1         Cosa;
	Tpartner_Combo        Cpartner;
	Tkontpl_Combo         Ckonto;
	Torgjed_Combo         Corgjed;
	
        	/**
        	 * Holds the tchk status read by read_chk; 0 selects the 6-character konto mask, any
        	 * other value the 8-character one.
        	 */
        	int w_konto8=0;
	/**
	 * Reset to 0 by clear_data; nothing else in this class reads or sets it.
	 */
	public  int w_mjenjanje=0;
	 public Oa01p01_1(String[] args,Oa01p01 prnt)
	   {
		
		         // The title is chosen by parsing args[7] without trim before the try block, so a
		         // non-numeric args[7] throws out of the constructor here instead of falling back
		         // to 0 as the p_sifosa parse below does. Example: "125" gives the edit title and
		         // later loads code 125, while "0" gives the entry title and a blank form.
		         super.setTitle((Integer.parseInt(args[7])>0 )?"Mijenjanje osnovnih sredstava":"Unos osnovnih sredstava");
		         frame=this;
		         parent=prnt;
                         p_poduzece     =args[0] ;      
			 p_nivo         =args[1] ;    
			 p_skladiste    =args[2] ;    
			 p_trgovina     =args[3] ;    
			 p_godina       =args[4] ;    
			 p_status       =args[5] ;    
			 p_operater     =args[6] ; 
			 try         {
                            // Settings must be loaded before any IniXml.opcije lookup or
                            // getConnection call below.
                            IniXml.IniXml();
			    try    {
			        p_sifosa =Integer.parseInt(args[7].trim());}
			    catch(Exception ep){p_sifosa=0; }

                            // A key missing from the settings yields the literal default "nema",
                            // which is then used as a path as it stands.
                            helpDirectory       = IniXml.opcije.get("helpDirectory"      ,"nema");
                            databaseDirectory   = IniXml.opcije.get("databaseDirectory"  ,"nema");
                            pdfDirectory        = IniXml.opcije.get("pdfDirectory"       ,"nema");
                            acrobatpath         = IniXml.opcije.get("acrobatpath"        ,"nema");

                            dbDriver            = IniXml.opcije.get("dbDriver"           ,"nema");
                            dbUrl               = IniXml.opcije.get("dbUrl"      		,"nema");
                            dbUser              = IniXml.opcije.get("dbUser"     		,"nema");
                            dbPassword          = IniXml.opcije.get("dbPassword" 	    ,"nema");
							// The same pattern drives the date field's formatter and the
							// Fun.Str2Date calls in ins_data and upd_data, so the text shown and
							// the text parsed agree.
							dateFormat          = IniXml.opcije.get("dateFormat"         ,"dd/MM/yyyy");
                            
                            // Must happen before read_chk and puni_podatke, which query through
                            // con without fetching a connection themselves.
                            con = IniXml.getConnection();
			         // Closing the window by any route, including the exit button's synthetic
			         // WINDOW_CLOSING event, lands here; failures of the refresh are swallowed so
			         // the close still goes ahead.
			         addWindowListener(
			             new WindowAdapter()
			                 {
			                  public void windowClosing(WindowEvent e)
                                              {try {
			                                   parent.pomrefresh() ;
                                                  } catch(Exception e1){
                                                                       }
                                               }
			                 }
			           );  
			         setSize   (800, 450);
			         Fun.center(this);
			        
                         // Runs after con is set and before the konto mask is built, because the
                         // mask length depends on its result.
                         w_konto8=read_chk();
			                	     
			/**
			 * formatter broja sa max 6 pozicija 
			 */
			 DecimalFormat f_num6   = new DecimalFormat("#####0");
			 // Used only for the record code field, which gets 9 columns to match.
			 DecimalFormat f_num9   = new DecimalFormat("########0");
			/**
			 * formatter za tekstualna polja sa max 10 karaktera 
			 */
			         MaskFormatter f_txt10  = new MaskFormatter("**********");
			/**
			 * formatter za konto sa max 8 karaktera 
			 */
			         MaskFormatter f_konto = new MaskFormatter("********");
			         // Example: no tchk row, a failed query or a status of 0 all give a
			         // 6-character mask; a status of 1 gives 8 characters.
			         if(w_konto8==0)
						 f_konto = new MaskFormatter("******");
	
			        w_sifosa      = new JFormattedTextField(f_num9);
			        w_nazosa      = new JFormattedTextField();
			        w_opis        = new JFormattedTextField();
			        w_sifpart     = new JFormattedTextField(f_num6);
			        // MaskFormatter pads unused positions with its placeholder, a space by
			        // default, so getText on masked fields returns padded text; that is why every
			        // write trims before binding.
			        w_brdok       = new JFormattedTextField(f_txt10);
			        // The date field parses and shows text with the configured dateFormat rather
			        // than a fixed pattern.
			        w_datnab      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			        w_konto       = new JFormattedTextField(f_konto);
			        w_orgj        = new JFormattedTextField(f_txt10);
			        w_status      = new JFormattedTextField(f_num6);
			        w_statamo     = new JFormattedTextField(f_num6);
	
			        // Seeds an entry form with zeros, empty strings and today's date in datnab; in
			        // edit mode puni_podatke overwrites these values afterwards.
			        w_sifosa.setValue (new Integer(0));
			        w_nazosa.setValue (new String(""));
			        w_opis.setValue   (new String(""));
			        w_sifpart.setValue(new Integer(0));
			        w_brdok.setValue  (new String(""));
			        w_konto.setValue  (new String(""));
			        w_orgj.setValue   (new String(""));
			        w_status.setValue (new Integer(0));
			        w_statamo.setValue(new Integer(0));
			        w_datnab.setValue (new Date());
			         
			        l_sifosa      =new JLabel("Šifra OS-a");
			        l_nazosa     =new JLabel("Naziv OS-a");
			        l_opis =   new JLabel("Opis");
			        l_sifpart =        new JLabel("Partner");
			        l_brdok  = new JLabel("Broj dokumenta");
			        l_datnab  =      new JLabel("Datum nabave");
			        l_konto  =      new JLabel("Konto");
			        l_orgj    = new JLabel("Organ. jed.");
			        l_status    =       new JLabel("Status");
			        l_statamo  =        new JLabel("Status amortizacije");
			         

			                // Column counts set display widths only; they do not limit what the
			                // formatters accept.
			                w_sifosa.setColumns   (9);
			                w_nazosa.setColumns   (50);
			                w_opis.setColumns     (50);
			                w_sifpart.setColumns  (6);
			                w_datnab.setColumns   (6);
			                w_brdok.setColumns    (10);
			                w_konto.setColumns    (8);
			                w_orgj.setColumns     (4);
			                w_status.setColumns   (2);
			                w_statamo.setColumns  (2);
			                w_sifosa.setColumns   (9);
	
	
			                 // Each combo receives its field and the company code, and the konto
			                 // combo also receives the year, so lookups stay within the current
			                 // company and, for konto, the year.
			                 Cosa       = new O_Tosa_Combo1  (w_sifosa     ,15,p_poduzece);
			                 Cpartner   = new Tpartner_Combo (w_sifpart    ,15,p_poduzece);
			                 Ckonto     = new Tkontpl_Combo  (w_konto, p_poduzece,p_godina,"2");
			                 Corgjed    = new Torgjed_Combo  (w_orgj, 15,p_poduzece, 50);
			                
	

			                 w_sifosa.requestFocusInWindow();          // prvo ulazno polje
	
			                 /**
					*      poruka
					*/
			               poruka = new JLabel(" ");
			               // Starts dark green so that success messages, which do not reset the
			               // colour themselves except in ins_data, show in that colour until an
			               // error turns it red.
			               poruka.setHorizontalAlignment(JLabel.CENTER);
			               poruka.setForeground(Color.green.darker());
			                
			
			         JPanel textControlsPane;
			         JButton wok,wcancel,wizlaz,whelp,wbrisi;
			         textControlsPane = new JPanel();
			         wok=     new JButton("OK");
			         wcancel =new JButton(Fun.Convert("Clear"));
			         wizlaz  =new JButton(Fun.Convert("Izlaz"));
				 whelp   =new JButton(Fun.Convert("Pomo}"));

			         wok.setMnemonic(KeyEvent.VK_O);
			         wcancel.setMnemonic(KeyEvent.VK_C);
			         wizlaz.setMnemonic(KeyEvent.VK_I);
				 whelp.setMnemonic(KeyEvent.VK_H);
			         // This button is added to the pane under the layout name "brisi", so its
			         // constraints use that name rather than the variable name.
			         wbrisi     = new JButton("Briši");
			         wok.addActionListener(new ActionListener() 
                                                       {
			                                                   public void actionPerformed(ActionEvent e) 
				                            {
				                              	 // Validation runs before any transaction is opened;
				                              	 // the checks receive poruka, so on failure the user
				                              	 // sees their message and only a debug line is
				                              	 // written here.
				                              	 if(ctrl_flds())
				                                 {
				                               	   try     
				                                       {
				                                        // ins_data and upd_data fetch the connection again,
				                                        // so the commit and rollback here cover their
				                                        // statements and the progLog row only when
				                                        // IniXml.getConnection returns the same Connection
				                                        // each time.
				                                        con = IniXml.getConnection();
				                                        con.setAutoCommit(false);
				                                         // ins_data and upd_data catch their own exceptions
				                                         // and return false, so a failed write usually does
				                                         // not reach the catch block below. A false result is
				                                         // turned into an exception here so it is rolled back.
				                                         if(!ins_data()) throw new Exception("Podaci nisu spremljeni!");
				                                         // Reached only when ins_data returned true, meaning
				                                         // the insert or update and its log call finished
				                                         // without an exception.
				                                         con.commit();
					                               }
					                          catch(Exception sqle) 
					                                {try {con.rollback();con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage());} catch(Exception e1){}
		                                        	        }
					                          // Runs after both commit and rollback, so the
					                          // connection is back in autocommit mode for
					                          // brisi_data, which issues its delete without any
					                          // commit of its own.
					                          try{con.setAutoCommit(true);}catch(Exception e1){}
                                                                  // The parent is refreshed whether or not the save
                                                                  // succeeded.
                                                                  try
                                                                     {parent.pomrefresh(); } catch(Exception e1){}
							        } 
							    else Fun.MyDebug("neuspijela kontrola!!");
			                   }
				     } );
	
			          	    
			         wbrisi.addActionListener(new ActionListener() 
			            {
				         public void actionPerformed(ActionEvent e) 
				          {
					        try
					        {
					         // The full field check, including the partner lookup, must pass
					         // before a delete, even though the delete uses only the company and
					         // the record code.
					         if(ctrl_flds())
					           {
					            // Nothing is deleted unless the confirmation dialog returns true.
					            if( Fun.DaNeDialog (null,"Želite li stvarno brisati stavku  ?") )
					            {
					             // The boolean result of brisi_data is not checked, so the parent
					             // is refreshed even after a failed delete.
					             brisi_data();
					             parent.pomrefresh();
						    }
					          }
					         } catch (Exception ep){ep.printStackTrace();}
					} });
	
			           wcancel.addActionListener(new ActionListener() 
			               {
			          	 public void actionPerformed(ActionEvent e) 
			                    {
				    }   });
                                   wizlaz.addActionListener(new ActionListener() 
			               {
			          	 public void actionPerformed(ActionEvent e) 
			                 {
			                     // Deferring to the event queue lets the button's own event finish
			                     // before the frame is hidden and closed.
			                     SwingUtilities.invokeLater(new Runnable() 
			                       {
                                	                public void run() 
			                                     {
			                    	                frame.setVisible(false);
			                                        // A synthetic WINDOW_CLOSING event sends this exit
			                                        // through the same windowClosing listener as the
			                                        // title-bar close, so parent.pomrefresh runs either
			                                        // way.
			                                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			                                     }
			                             });
			               }  });
				 whelp.addActionListener(new ActionListener() 
					      {
				          public void actionPerformed(ActionEvent event) 
				          {
                                         // Example: with helpDirectory set to docs, Fun.run
                                         // receives docs/Oa01p01_1.pdf; with the key missing it
                                         // receives nema/Oa01p01_1.pdf.
                                         String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
                                         try{
                                              Fun.run(ppp);
                                            }catch(Exception e){e.printStackTrace();}
				         } });
				 
				 
	
			        // GridLayout makes the message label fill the fixed 590 by 20 strip, and the
			        // strip is centred horizontally by its constraints.
			        JPanel por=new JPanel();
			        por.setLayout(new GridLayout());
			        por.add(poruka);
			        por.setPreferredSize(new Dimension(590,20));
	
			        // Constraints refer to components by the names later given to add. Each field
			        // sits on its label's top line, and its left edge follows the code field's
			        // column. Each row starts 15 below the previous label, except the opis row,
			        // which is placed 45 below the code label so that it skips past the naziv row.
			        // The button row is 8 above the form bottom, with the clear button's right
			        // edge 20 left of centre and 4-pixel gaps between buttons.
			        String[] constraints= { 
				 "l_sifosa.top=form.top+30",
				  "l_sifosa.left=form.left+30" ,
				  "w_sifosa.top=l_sifosa.top" ,
				  "w_sifosa.left=l_sifosa.right+60" ,
				  "Cosa.top=l_sifosa.top" ,
				  "Cosa.left=w_sifosa.right+20" ,
				  "l_nazosa.top=l_sifosa.bottom+15" ,
				  "l_nazosa.left=l_sifosa.left" ,
				  "w_nazosa.top=l_nazosa.top" ,
				  "w_nazosa.left=w_sifosa.left" ,
				  
				  "l_opis.top=l_sifosa.bottom+45" ,
				  "l_opis.left=l_sifosa.left" ,
				  "w_opis.top=l_opis.top" ,
				  "w_opis.left=w_sifosa.left" ,
				  
				  "l_sifpart.top=l_opis.bottom+15" ,
				  "l_sifpart.left=l_opis.left" ,
				  "w_sifpart.top=l_sifpart.top" ,
				  "w_sifpart.left=w_opis.left" ,
				  "Cpartner.top=l_sifpart.top" ,
				  "Cpartner.left=Cosa.left" ,
				  
				  "l_brdok.top=l_sifpart.bottom+15" ,
				  "l_brdok.left=l_sifpart.left" ,
				  "w_brdok.top=l_brdok.top" ,
				  "w_brdok.left=w_sifpart.left" ,
				  
				  "l_datnab.top=l_brdok.bottom+15" ,
				  "l_datnab.left=l_brdok.left" ,
				  "w_datnab.top=l_datnab.top" ,
				  "w_datnab.left=w_brdok.left" ,
				  
				  "l_konto.top=l_datnab.bottom+15" ,
				  "l_konto.left=l_datnab.left" ,
				  "w_konto.top=l_konto.top" ,
				  "w_konto.left=w_datnab.left" ,
				  "Ckonto.top=l_konto.top" ,
				  "Ckonto.left=Cosa.left" ,
				  
				  "l_orgj.top=l_konto.bottom+15" ,
				  "l_orgj.left=l_konto.left" ,
				  "w_orgj.top=l_orgj.top" ,
				  "w_orgj.left=w_konto.left" ,
				  "Corgjed.top=l_orgj.top" ,
				  "Corgjed.left=Cosa.left" ,
				  
				  "l_status.top=l_orgj.bottom+15" ,
				  "l_status.left=l_orgj.left" ,
				  "w_status.top=l_status.top" ,
				  "w_status.left=w_orgj.left" ,
				  
				  "l_statamo.top=l_status.bottom+15" ,
				  "l_statamo.left=l_status.left" ,
				  "w_statamo.top=l_statamo.top" ,
				  "w_statamo.left=w_status.left" ,
	
				   "por.bottom=wcancel.top-4" ,
				   "por.hcenter=form.hcenter" ,
	
	
	
				  "wok.bottom=form.bottom-8" ,
				  "wok.right=wcancel.left-4" ,
				  "wcancel.bottom=wok.bottom" ,
				  "wcancel.top=wok.top" ,
				  "wcancel.right=form.hcenter-20" ,
				  "wizlaz.bottom=wok.bottom" ,
				  "wizlaz.top=wok.top" ,
				  "wizlaz.left=wcancel.right+4" ,
		                  "whelp.bottom=wok.bottom" ,
				  "whelp.top=wok.top" ,
				  "whelp.left=wizlaz.right+4" ,
	
				  "brisi.bottom=wok.bottom" ,
				  "brisi.top=wok.top" ,
				  "brisi.left=whelp.right+4" };
	
	
				 // XmFormLayout resolves the constraint strings; a name in them that no added
				 // component carries would have nothing to attach to.
				 XmFormLayout    mfm = new XmFormLayout(constraints);
	       
				 mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			// The pane's preferred size is smaller than the 800 by 450 set on the frame, which
			// decides the visible size.
			textControlsPane.setPreferredSize(new Dimension(300,300));
			// The first argument to add is the layout name and must match the names used in the
			// constraints array above.
			textControlsPane.add( "l_sifosa"    , l_sifosa             );
			textControlsPane.add( "w_sifosa"    , w_sifosa             );
			textControlsPane.add( "Cosa"        , Cosa               );
			textControlsPane.add( "l_nazosa"    , l_nazosa           );
			textControlsPane.add( "w_nazosa"    , w_nazosa           );
			textControlsPane.add( "l_opis"      , l_opis          );
			textControlsPane.add( "w_opis"      , w_opis           );
			textControlsPane.add( "l_sifpart"   , l_sifpart           );
			textControlsPane.add( "w_sifpart"   , w_sifpart         );
			textControlsPane.add( "Cpartner"    , Cpartner         );
			textControlsPane.add( "l_brdok"     , l_brdok          );
			textControlsPane.add( "w_brdok"     , w_brdok         );
			textControlsPane.add( "l_datnab"    , l_datnab        );
			textControlsPane.add( "w_datnab"    , w_datnab        );
			textControlsPane.add( "l_konto"     , l_konto          );
			textControlsPane.add( "w_konto"     , w_konto            );
			textControlsPane.add( "Ckonto"     , Ckonto             );
			textControlsPane.add( "l_orgj"      , l_orgj           );
			textControlsPane.add( "w_orgj"      , w_orgj         );
			textControlsPane.add( "Corgjed"      , Corgjed          );
			textControlsPane.add( "l_status"    , l_status         );
			textControlsPane.add( "w_status"    , w_status        );
			textControlsPane.add( "l_statamo"    , l_statamo      );
			textControlsPane.add( "w_statamo"    , w_statamo         );
			textControlsPane.add( "por"          , por             );
			textControlsPane.add( "wcancel"      , wcancel         );
			textControlsPane.add( "wizlaz"       , wizlaz          );
			textControlsPane.add( "whelp"       , whelp          );
			textControlsPane.add( "wok"          , wok             );
			textControlsPane.add( "brisi"        , wbrisi           );
	
			setContentPane   (textControlsPane);
       
			// The load comes last because puni_podatke writes into fields that must already exist;
			// it only runs for a positive code.
			if(p_sifosa>0)
                               puni_podatke(); 
			}
		 catch(Exception ep){ep.printStackTrace();}

		         
		      }
	
			 
		   /**
		    * Resets display widths, w_mjenjanje and focus after a write; the field values are left
		    * as they were, so the just-saved data stays on screen. It always returns true.
		    */
		   private boolean clear_data()
		      {
			 w_sifosa.setColumns   (9);
			 // The name and description fields get 100 columns here, against 50 at construction.
			 w_nazosa.setColumns   (100);
			 w_opis.setColumns     (100);
			 w_sifpart.setColumns  (6);
			 w_brdok.setColumns    (10);
			 w_konto.setColumns    (8);
			 w_orgj.setColumns     (4);
			 w_status.setColumns   (2);
			 w_statamo.setColumns  (2);
			 w_sifosa.setColumns   (9);
	             w_mjenjanje = 0;
			 w_sifosa.requestFocusInWindow() ;
			 return(true);
		       }

		   
                   /**
                    * Combines checks with the non-short-circuit &=, so every check runs and
                    * reports through poruka even after an earlier one has failed; opis, datnab and
                    * konto are not passed to any check here.
                    */
                   private boolean ctrl_flds()
                       {
                         boolean result=true;
                         result=Fun.ctrl_Unos_Ob(poruka,w_sifosa,l_sifosa, 8,false);
                         result&=Fun.ctrl_Unos_Ob(poruka,w_nazosa,l_nazosa);

                         result&=Fun.ctrl_Unos_Ob(poruka,w_sifpart,l_sifpart, 6,false);
                         // The partner lookup runs even when the partner field check above failed,
                         // and its success path blanks poruka.
                         result&=ctrl_partner();
                         result&=Fun.ctrl_Unos_Ob(poruka,w_brdok,l_brdok);
                         result&=Fun.ctrl_Unos_Ob(poruka,w_orgj,l_orgj);
                         result&=Fun.ctrl_Unos_Ob(poruka,w_status,l_status, 1,false);
                         result&=Fun.ctrl_Unos_Ob(poruka,w_statamo,l_statamo,1,false);

                        return(result);
                      }

                   /**
                    * This method works as an upsert on the key (poduzece, sifosa). It looks for
                    * the key first, and if a row already exists it hands the work to upd_data and
                    * returns that path's result.
                    */
                   private boolean ins_data()
                     {
                       // Any exception, such as a non-numeric code or orgj text or a database
                       // error, is caught below and turned into false, which the OK handler
                       // converts into a rollback.
                       try {
                             con = IniXml.getConnection();
                             String strsql="INSERT INTO o_tosa    " +
                                    "(poduzece  ,     sifosa    ,     nazosa    ,     opis      ,     sifpart   ,     brdok     ,     datnab    ,     konto     ,     orgj      ,     status    ,     statamo   ) " +
                                    "VALUES  (?,?,?,?,?,?,?,?,?,?,?)";

                             // The INSERT is prepared before the existence check but executed only
                             // when no row with the key is found.
                             PreparedStatement stmt  = con.prepareStatement(strsql);

                             String sql="select  poduzece   from  o_tosa    " +
                                    "where  poduzece = ?" +
                                    "   and  sifosa   = ?";
                             PreparedStatement stmt_read = con.prepareStatement(sql);
                             stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
                             // The key is read from the field text, not from p_sifosa, so in entry
                             // mode the code the user typed decides between insert and update.
                             stmt_read.setInt(2,Integer.parseInt(w_sifosa.getText().trim()));
                             ResultSet rs = stmt_read.executeQuery();
                             // The colour is set back to green before either path, so a red
                             // partner or load message does not tint the success text.
                             poruka.setForeground(Color.green.darker());
                              if(rs.next())
                                {
                                 // zapis vec postoji, pa se mijenja
                                 stmt_read.close();
                                 return(upd_data());
                                }
                             Date wdat = Fun.Str2Date(w_datnab.getText(),dateFormat);
                             // Parameter positions follow the column list in strsql; the company
                             // and the key come first.
                             stmt.setInt           (1,Integer.parseInt(p_poduzece.trim()));
                             stmt.setInt           (2,Integer.parseInt(w_sifosa.getText().trim()));
                             stmt.setString        (3,w_nazosa.getText().trim());
                             stmt.setString        (4,w_opis.getText().trim());
                             stmt.setInt           (5,Integer.parseInt(w_sifpart.getText().trim()));
                             stmt.setString        (6,w_brdok.getText().trim());
                             stmt.setDate          (7, new java.sql.Date(wdat.getTime()));
                             stmt.setString        (8,w_konto.getText().trim());
                             // orgj is bound as an integer even though its field uses a
                             // 10-character text mask. Example: "12" padded to "12" plus eight
                             // spaces trims to 12, while "A1" throws NumberFormatException and the
                             // save returns false.
                             stmt.setInt           (9,Integer.parseInt(w_orgj.getText().trim()));
                             stmt.setInt          (10,Integer.parseInt(w_status.getText().trim()));
                             stmt.setInt          (11,Integer.parseInt(w_statamo.getText().trim()));
                             // The earlier select on the same key keeps this from inserting a
                             // second row for an existing code.
                             stmt.executeUpdate    ();
 
                             stmt.close();
                             stmt_read.close();
                             // The log row goes through the same con as the insert, so with
                             // autocommit off it is committed or rolled back together with the
                             // insert.
                             Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,"OA: Osnovna sredstva",
                                     (System.getProperty("user.name")+"@"+Fun.getIP()+"  je dodao/la slog za partnera "+w_sifosa.getText().trim()));
                             clear_data();                                 
                             // clear_data does not empty the fields, so the saved values remain on
                             // screen next to this message.
                             poruka.setText("Podaci dodani");
                             return(true);
                          } catch(Exception sqle)
                                   { sqle.printStackTrace();
                                     System.out.println(sqle.getMessage() );
                                     return(false);
                                   }
                   }

                   /**
                    * Overwrites every non-key column of the row matching the company and the code
                    * from the field; it is reached from ins_data once the select has found that
                    * key.
                    */
                   private boolean upd_data()
                     {
                      try {
                            con = IniXml.getConnection();

                            PreparedStatement stmt  = con.prepareStatement(
                                 "update o_tosa   "+
                                 "set  nazosa  = ? , "+
                                   "    opis    = ? , "+
                                   "    sifpart = ? , "+
                                   "    brdok   = ? , "+
                                   "    datnab  = ? , "+
                                   "    konto   = ? , "+
                                   "    orgj    = ? , "+
                                   "    status  = ? , "+
                                   "    statamo = ?   "+
                                 "where poduzece = ?"+
                                 " and   sifosa   = ?");
                            // The date is converted with the same configured pattern as in
                            // ins_data.
                            Date wdat = Fun.Str2Date(w_datnab.getText(),dateFormat);
                            stmt.setString        (1,w_nazosa.getText().trim());
                            stmt.setString        (2,w_opis.getText().trim());
                            stmt.setInt           (3,Integer.parseInt(w_sifpart.getText().trim()));
                            stmt.setString        (4,w_brdok.getText().trim());
                            stmt.setDate          (5, new java.sql.Date(wdat.getTime()));
                            stmt.setString        (6,w_konto.getText().trim());
                            stmt.setInt           (7,Integer.parseInt(w_orgj.getText().trim()));
                            stmt.setInt           (8,Integer.parseInt(w_status.getText().trim()));
                            stmt.setInt           (9,Integer.parseInt(w_statamo.getText().trim()));
                            // Positions 1 to 9 fill the SET list in order, and positions 10 and 11
                            // fill the WHERE key.
                            stmt.setInt          (10,Integer.parseInt(p_poduzece.trim()));
                            stmt.setInt          (11,Integer.parseInt(w_sifosa.getText().trim()));
                            // The returned row count is not read, so an update that matches no row
                            // still reports success.
                            stmt.executeUpdate    ();
                            stmt.close();

                            // Logged through the same connection, inside the OK handler's
                            // transaction when the connection is shared.
                            Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,"OA: Osnovna sredstva",
                                     (System.getProperty("user.name")+"@"+Fun.getIP()+"  je mijenjao/la slog za partnera "+w_sifosa.getText().trim()));
                            clear_data();
                            poruka.setText("Podaci promjenjeni");
                            return(true);
                          } catch(Exception sqle)
                                   { sqle.printStackTrace();
                                     System.out.println(sqle.getMessage() );
                                     return(false);
                                   }
                   }
                   /**
                    * Accepts the partner only when tpartner has a row for the partner code within
                    * the current company. A miss turns poruka red and returns false, while any
                    * exception, including a non-numeric partner code, returns true and lets
                    * validation pass.
                    */
                   private boolean ctrl_partner()
                       {
                         try{
				String sql=" select nazpart1 from tpartner  "+
				             " where sifpart  = ?"+
				             "   and poduzece = ?" ;

	         	   /** zelim provjeriti da li partner postoji**/

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_sifpart.getText().trim()));
				stmt_read.setInt(2,Integer.parseInt(p_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
				// Only the presence of a row matters; nazpart1 is selected but not read.
				if(rs.next())
				 {
				  poruka.setText( Fun.Convert(" "));
                                  rs.close();
			          stmt_read.close();
				  return(true);
				 }
				 else
				 {
				  poruka.setForeground(Color.red);
			          poruka.setText( Fun.Convert("Partner ne postoji ! "));
                                  rs.close();
			          stmt_read.close();
                                  return(false);
				 }
                         }catch(Exception sqle)
                                   { sqle.printStackTrace();
                                     System.out.println(sqle.getMessage() );
                                     return(true);
                                   }
                   }
                   /**
                    * Fills the form from the database for p_sifosa and always returns true, which
                    * the constructor ignores.
                    */
                   private boolean puni_podatke()
                     {
		      try  {
                            String sql=" SELECT "+
                                     " t1.sifosa  ,          t1.nazosa  ,          t1.opis    ,"+
				     " t1.sifpart ,          t1.brdok   ,          t1.datnab  ,"+
				     " t1.konto   ,          t1.orgj    ,          t1.status  ,"+
				     " t1.statamo     "+
                               " FROM  o_tosa  t1     "+
		             " WHERE  t1.poduzece = ?"+
		             "   AND   t1.sifosa   = ?";
                          Fun.MyDebug(sql);

			     /****************************/
			     /**  SELECT                **/
			     /****************************/

	                  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
			  // Binds p_sifosa from args rather than the field text, because the field still holds
			  // its seeded 0 at this point.
			  stmt_read.setInt(2,p_sifosa);
			  ResultSet rs=stmt_read.executeQuery();

			  // Only the first row is used; the company and code form the row's key, so at most
			  // one is expected.
			  if(rs.next())
			    { w_sifosa.setValue (new Integer(p_sifosa));
			      w_nazosa.setValue (new String(Fun.myGetString(rs,"nazosa")));
			      w_opis.setValue   (new String(Fun.myGetString(rs,"opis")));
			      w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
			      w_brdok.setValue  (new String(Fun.myGetString(rs,"brdok")));
			      w_konto.setValue  (new String(Fun.myGetString(rs,"konto")));
			      // orgj is loaded as a String into a masked field but written back by ins_data
			      // and upd_data as an integer parsed from the trimmed text.
			      w_orgj.setValue   (new String(Fun.myGetString(rs,"orgj")));
			      w_status.setValue (new Integer(Fun.myGetInt(rs,"status")));
			      w_statamo.setValue(new Integer(Fun.myGetInt(rs,"statamo")));
			      w_datnab.setValue (Fun.myGetDate(rs,"datnab"));
			     }
			      else{  poruka.setForeground(Color.red);
			             poruka.setText(Fun.Convert("Osnovno sredstvo sa šifrom ")+p_sifosa+" nije pronađeno!");
			          }
			   rs.close();
			   stmt_read.close();
				   
			   // Locking the code means OK in edit mode looks up the loaded key and takes the
			   // upd_data path; if the code was not found, OK inserts a new row under that same
			   // locked code. The statamo field is locked as well, so updates write back the
			   // loaded value unchanged.
			   w_sifosa.setEditable(false);
                           w_statamo.setEditable(false);
			} catch(Exception sqle){
                                sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getLocalizedMessage());
                                      }
			 return(true);
                     }

                   /**
                    * Deletes the row for the company and the code currently in the field, and
                    * issues no commit itself, so it relies on the connection being in autocommit
                    * mode.
                    */
                   private boolean brisi_data()
                     {
                       try {
                             con = IniXml.getConnection();

                             PreparedStatement stmt  = con.prepareStatement(
                                    "delete from o_tosa  "+
                                    "where poduzece = ?"  +
                                    " and   sifosa  = ?");
                             stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
                             stmt.setInt(2,Integer.parseInt(w_sifosa.getText().trim()));
                             // The text is captured before execution; what
                             // PreparedStatement.toString returns, and whether it shows the bound
                             // values, depends on the JDBC driver.
                             String w_log=stmt.toString();
                             stmt.executeUpdate    ();
                             stmt.close            ();

                             // This log uses w_prghelp as its module label, unlike the insert and
                             // update logs.
                             Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,
                                     (System.getProperty("user.name")+"Brisem osnovno sredstvo "+w_log));
                             clear_data();
                             poruka.setText("Podaci obrisani");
                             return(true);
                           } catch(Exception sqle)
                                    { sqle.printStackTrace();
                                      System.out.println(sqle.getMessage() );
                                      return(false);
                                    }
                   }
                   /**
                    * Reads the status stored in tchk for program Gk01p01, entry 1, of the current
                    * company; it returns 0 when there is no row or the query fails.
                    */
                   private int read_chk()
                      { int w8=0;
                        try  {
                               String sql=" select status from tchk    "+
                                        " where  poduzece     = ?"+
                                        " and program  = 'Gk01p01' "+
                                        " and redni    = 1"  ;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
				if(rs.next())
				    w8=Fun.myGetInt(rs,"status");
				rs.close();
				stmt_read.close();
				}
                        catch(Exception sqle)
				 {
                                  sqle.printStackTrace();
                                  System.out.println(sqle.getMessage() );
				 }
                       return (w8);
	              }
                /**
                 * The extra parameter means the JVM cannot use this as an entry point; only code
                 * that has a parent Oa01p01 can call it to build and show the form.
                 */
                public static void main(String[] args,Oa01p01 prnt){
		             Oa01p01_1 frm = new Oa01p01_1(args,prnt);
			     frm.setVisible(true); }
	      }
