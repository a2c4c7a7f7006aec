/*
 * Shows a Swing window that lists archived files for one document kind and number. The rows come
 * from tdocarh joined with tvrdokum, and the user can open, add, export embedded attachments from,
 * or run Do02p01_likvidiraj on the selected file. The constructor takes ten positional arguments,
 * loads settings through IniXml, opens a JDBC connection, builds the static sql_where filter,
 * fills the table through getFileStats and lays out the buttons. Every action works on the path in
 * column 1 of the selected row. When Do01p01_5.dali_ftp reports true for that path, the action
 * first copies the file to a temp file in pdfDirectory and then works on the copy. pomrefresh
 * reloads the rows after a change.
 */
package hr.obradex.dok.do02p01;

import hr.obradex.button.pdf.pdf_button;
import hr.obradex.dok.do01p01.Do01p01_1;
import hr.obradex.dok.do01p01.Do01p01_5;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Do02p01 extends MyJFrame 
	{
	private static final long serialVersionUID = 1L;
	public String w_prghelp="Do02p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
	public String dbPassword = "";
	public String dateFormat = "";
    public Connection	con  ;
    public int wbrojac=999;

    protected JLabel poruka;
    /**
     * Extra WHERE text appended after the poduzece test in both getFileStats and citaj_opis, so it
     * must start with " and". Being static, it is shared by every Do02p01 window, and the filter
     * built by the most recently constructed window is the one all of them use.
     */
    public static String sql_where=" ";
    
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "";
   
    /**
     * Filled from args[7], args[8] and args[9]. w_sifdok and w_brdok are spliced unquoted into
     * SQL, so they must be numeric text.
     */
    public String w_sifdok   = "0";   
    public String w_brdok    = "0";   
    public String w_sifpart  = "0";   
    
    public int w_z=0;
       
    Do02p01 f1;
    public JTable jt;
    
    public JFormattedTextField w_total;
    /**
     * Column headers kept so pomrefresh can pass the same names to setDataVector.
     */
    Vector vnames;

    /**
     * The table starts with the model JTable builds from the Vector constructor. The first
     * pomrefresh installs this model instead, and later refreshes reuse it.
     */
    DefaultTableModel _model = new DefaultTableModel();

	public int w_prikazan_racun=0;
    public int w_y=0;  
   
  
  private Font labelFont;
   
  String s_table="";
  String s_where="";

  JButton B_brisi = null;
  JButton B_ispravi_sta = null;
  
	/**
	 * Needs at least ten arguments: company, level, warehouse, store, year, status, operator,
	 * document kind, document number and partner. Fewer than ten throws
	 * ArrayIndexOutOfBoundsException, which main catches.
	 */
	public Do02p01(String[] args) throws ParseException  
	{	
	    super.setTitle("Arhiva dokumenata");
		
        f1=this;
		f1.setSize(600,550);
        Fun.center(f1);
         
   		w_poduzece = args[0];
  		w_nivo = args[1];
  		w_skladiste = args[2];
  		w_trgovina = args[3];
  		w_godina   = args[4];
  		w_status   = args[5];
  		w_operater   = args[6];
  		
		w_sifdok = args[7];
		w_brdok = args[8];
		w_sifpart = args[9];
 		
    	try
        {
        	// A failure here is only printed. The lookups below still run and fall back to their
        	// given defaults, "N/A" or "dd/MM/yyyy".
        	IniXml.IniXml();
        } catch (Exception ep) {
	        ep.printStackTrace();
        }
        

		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    
	    try	
		{
		    String databaseDriverName=dbDriver;
		    // If loading the driver or connecting fails, con stays null. dali_vrdok_po_oj then
		    // throws inside its own try and returns false, so the oj test is dropped from the
		    // filter.
		    Class.forName (databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	          
		    	} catch(Exception sqle){
			 sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
			} 
		
    	addWindowListener(new WindowAdapter() {
      	public void windowClosing(WindowEvent e) {
      		}
   		 });
		
		labelFont = new Font("Helvetica", Font.BOLD, 20);

 		// Example: trgovina 12, sifdok 900 and brdok 45 give " and t1.oj = 12 and t1.sifdok = 900
 		// and t1.brdok = 45". When tvrdokum does not mark the kind with oj = 1, the oj test is
 		// removed and rows from every oj match.
 		sql_where = " and t1.oj     =  "+w_trgovina+   
                " and t1.sifdok =  "+w_sifdok+   
                " and t1.brdok  =  "+w_brdok;   
 		if (!dali_vrdok_po_oj(w_sifdok))
 		{
 	 		sql_where =     
                " and t1.sifdok =  "+w_sifdok+   
                " and t1.brdok  =  "+w_brdok;   
 			
 		}
        // Each row holds three values (redbr, path, opis), but only two header names are given.
        // The table therefore shows just redbr and path; opis stays in the row data and is read
        // separately by citaj_opis.
        Vector stats= getFileStats();
        
        
        
        vnames=new Vector();
        
        vnames.add(Fun.Convert("Redni")); 
        vnames.add(Fun.Convert("Dokument")); 

        jt= new JTable(stats,vnames)
         {
            private static final long serialVersionUID = 1L;

            // prikazuje opis odabranog reda u poruci
  	        public boolean isCellEditable(int rowIndex, int mColIndex)
            {
 			  // JTable asks isCellEditable when an edit could start, such as on a click. This
 			  // override uses that moment to read redbr from column 0 and show its opis in poruka.
 			  // A redbr of 0 blanks the message instead, and the method always refuses editing.
 			  int pom_racun=Integer.parseInt(jt.getValueAt(rowIndex,0).toString());
              if (pom_racun!=0) 
              {
                String ccc=citaj_opis(pom_racun);
                poruka.setForeground(Color.blue.darker());
                poruka.setText(ccc);;
              }
              else
              {
                String werrmsg="   ";
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
			  }
              return false;     //disallow editing of any cell 			     
			}
         };

         jt.addMouseListener(new MouseAdapter()  
		 {  
          public void mouseClicked(MouseEvent e)  
         {  
          // A double click hands the trimmed path in column 1 to Fun.run. With no row selected, a
          // red hint is shown instead.
          if(e.getClickCount()>1)  
            {
              String[] par={"","","","","","","","","","","",""};
              par[0]=w_poduzece;
        	  par[1]=w_nivo;
        	  par[2]=w_skladiste;
        	  par[3]=w_trgovina;
        	  par[4]=w_godina;
        	  par[5]=w_status;
        	  par[6]="Ka15p01_1";

              int yk=jt.getSelectedRow();
			  if(yk > -1) 
              {
			     String[] ppp={jt.getValueAt(yk,1).toString().trim()};

	              try
  	              {
	                  Fun.run(ppp);
	              } catch (Exception exx) {
	                  exx.printStackTrace();
	              }
		  	   }
               else
			   {
        		  poruka.setForeground(Color.red);
           	      poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
			   }   	              
            }
         }
         });

        
        // With auto-resize off, the widths of 70 and 450 set below are kept rather than stretched
        // to the viewport. A horizontal scroll bar appears when the window is narrower.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp= new JScrollPane(jt);
        
        getContentPane().add(jsp, BorderLayout.CENTER);
        Font pomfont=new Font("Dialog", Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);

    	// One shared MultiLineHeaderRenderer is set on every column header. pomrefresh sets it
    	// again because a new model recreates the columns.
    	MultiLineHeaderRenderer h_renderer=new MultiLineHeaderRenderer();
    	Enumeration myenum = jt.getColumnModel().getColumns();
    	while(myenum.hasMoreElements()) 
    		{
    	    ((TableColumn)myenum.nextElement()).setHeaderRenderer(h_renderer);
    		}
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        jt.getColumnModel().getColumn(1).setPreferredWidth(450);
    	  
       	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT );
    	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    	renderer_left.setHorizontalAlignment(SwingConstants.LEFT  );
    	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    	renderer_center.setHorizontalAlignment(SwingConstants.CENTER  );
    	
    	// Column 0 (redbr) is right-aligned and column 1 (path) is left-aligned.
    	TableColumn namecol5 = jt.getColumnModel().getColumn(0);    	
    	namecol5.setCellRenderer(renderer_right);
    	
    	TableColumn namecol6 = jt.getColumnModel().getColumn(1);
    	namecol6.setCellRenderer(renderer_left);
    	
 	    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
	    // Hidden, but it stays in the form layout, where JB_refres is positioned to the right of
	    // it.
	    JB_trazi.setVisible(false);
 	    
	    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
 	    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

 	    JButton JB_dodaj = new JButton(Fun.Convert("Dodaj"));
        JB_dodaj.setMnemonic(KeyEvent.VK_D);
 	    JButton JB_pregled = new JButton(Fun.Convert("Pogledaj"));
        JB_pregled.setMnemonic(KeyEvent.VK_P);
 	    JButton JB_likvidiraj = new JButton(Fun.Convert("Likvidiraj"));
 	    JButton JB_pdf = new pdf_button();
 	    JB_pdf.setBorderPainted(false);
 	    
 	    
        JB_pdf.setMnemonic(KeyEvent.VK_E);
        JB_pdf.setToolTipText("Export PDF");
        
     // export PDF-a samo za vrstu dokumenta 900
     	if (w_sifdok.trim().compareTo("900")==0)
     	{
     		// The comparison is exact after trimming: " 900" enables the button, while "0900" or
     		// "900.0" hide and disable it.
     		JB_pdf.setVisible(true);
     		JB_pdf.setEnabled(true);
     	}
     	else
     	{
     		JB_pdf.setVisible(false);
     		JB_pdf.setEnabled(false);
     	}
     	
     	JB_pdf.addActionListener(new ActionListener() 
         {
            public void actionPerformed(ActionEvent A) 
            {         
              // Exports the files embedded in the selected document. ERacun parses the document,
              // each attachment is written into a folder the user picks, and each written file is
              // then opened with Fun.run.
              String[] par={"","","","","","",""};
              par[0]=w_poduzece;
        	  par[1]=w_nivo;
        	  par[2]=w_skladiste;
        	  par[3]=w_trgovina;
        	  par[4]=w_godina;
        	  par[5]=w_status;
        	  par[6]="Do01p01";
        	  
        	  int yk=jt.getSelectedRow();
			  if(yk > -1) 
              {
			    sNameOfPdf=jt.getValueAt(yk,1).toString().trim();
			    // Do01p01_5 is initialised through main with this window's args before dali_ftp
			    // and copy are used. The view and likvidiraj handlers repeat the same sequence.
			    Do01p01_5 test= new Do01p01_5();    	
			    test.main(args,null,null);
			    if (test.dali_ftp(jt.getValueAt(yk,1).toString().trim()))
			    {
					   File pdffile3 = new File(pdfDirectory);
			    	   try 
			    	   {
			  	    		   // createTempFile makes a new, uniquely named dok*.pdf in
			  	    		   // pdfDirectory, and copy fills it from the selected path.
			  	    		   // sNameOfPdf then points at this local copy, which ERacun parses
			  	    		   // below.
			  	    		   File pdffile1 = File.createTempFile("dok",".pdf",pdffile3);
			  	    		   sNameOfPdf=pdffile1.getCanonicalPath();
			  	    		   test.copy(jt.getValueAt(yk,1).toString().trim(), sNameOfPdf);
			  	       } catch(Exception sqle){
			  		 	  sqle.printStackTrace();
			  	          System.out.println(sqle.getMessage());
			  		   }
			    }
			    // select_dir returns the chosen folder with a trailing backslash, or "" on cancel.
			    // With "", the names below resolve against the working directory, which then acts
			    // as the export base.
			    String export_dir=select_dir("");
    	   		try 
    	   		{
    	   			final ERacun eracun = new ERacun();
			    	eracun.parse(sNameOfPdf);

    	   			int brDok=eracun.getBrojDokumenata();
    	   			
    	   			for (int index=0;index<brDok;index++)
    	   			{
    	   				String pdfilename = eracun.getAttachmentFilename(index);
    	   				// Forward slashes become dashes, so "a/b.xml" is written as "a-b.xml"
    	   				// rather than into a subfolder.
    	   				pdfilename = pdfilename.replaceAll("/","-");
    	   				File exportBase = new File(export_dir).getCanonicalFile();
    	   				File exportFile = new File(export_dir+pdfilename).getCanonicalFile();
    	   				// Both paths are canonicalised, and an attachment is written only if it
    	   				// resolves strictly inside the export folder. A name that climbs out of
    	   				// the folder is skipped, and so is an empty name, which resolves to the
    	   				// folder itself.
    	   				if (!exportFile.toPath().startsWith(exportBase.toPath()) || exportFile.equals(exportBase))
    	   				{
    	   					continue;
    	   				}
    	   				// The plain concatenation is used for writing; the check above showed that
    	   				// this path resolves inside export_dir.
    	   				pdfilename = export_dir+pdfilename;
	    	   			
    	   				
    	   				final DataOutputStream outstream =new DataOutputStream(
    				                new FileOutputStream(pdfilename));

    	   				
    	   				// The whole attachment byte array is written, and the stream is closed
    	   				// before Fun.run opens the file.
    	   				outstream.write(eracun.getAttachmentData(index));
	    	   			outstream.close();
	    	   		    String[] ppp={pdfilename};
   	                    try
    	                {
    	                  Fun.run(ppp);
    	                } catch (Exception e) {
    	                    e.printStackTrace();
    	                }
	    	   		    
 	    	   		    
    	   			}			    	   			

		    	   return;
    	   		} catch (Exception e) {
    				e.printStackTrace();
    			}
			  }
              else
			  {
       		    poruka.setForeground(Color.red);
          	    poruka.setText(Fun.Convert("Selektiraj XML dokument za exportiranje PDF-a"));
			  }   	              

           
            }
           });
     	
    	
        JB_dodaj.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent A) 
           {
              // par[6] first carries the program name "Do01p01_1" for the authorisation check.
              // Only after that check is it replaced by the operator. par[10] to par[12] then pass
              // document kind, number and partner to Do01p01_1.main, while par[8] and par[9] stay
              // empty.
              String[] par={"","","","","","","","","","","","","","","","","",""};
              par[0]=w_poduzece;
        	  par[1]=w_nivo;
        	  par[2]=w_skladiste;
        	  par[3]=w_trgovina;
        	  par[4]=w_godina;
        	  par[5]=w_status;
        	  par[6]="Do01p01_1";
                 // autorizacija
                 if(Autorizacija.K_Autorizacija(par))
                 {
             try
              {
                    try
                   {   
                     par[6]=w_operater;
                     par[7]=" ";
                   	 par[10]=w_sifdok;
                   	 par[11]=w_brdok;
                   	 par[12]=w_sifpart;
                   	 Do01p01_1.main(par,null);
			   	      
			
			         poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(" "));                           
                   } catch (Exception ep) {
                        ep.printStackTrace();
                   }
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));                           
              } catch (Exception ep) {
                       ep.printStackTrace();
              }     
                  }
                  else
                  {
                      // When authorisation fails, nothing is opened and an error dialog is shown.
                      Fun.ErrDialog(null, "Niste autorizirani!");
                  }
            }
           });
        JB_trazi.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent A) 
           {
              // After the authorisation check for "Do01p01_4", this handler only fills par[6] and
              // par[7] and clears poruka; it opens no other screen.
              String[] par={"","","","","","","","","","","",""};
              par[0]=w_poduzece;
        	  par[1]=w_nivo;
        	  par[2]=w_skladiste;
        	  par[3]=w_trgovina;
        	  par[4]=w_godina;
        	  par[5]=w_status;
        	  par[6]="Do01p01_4";
                 // autorizacija
                 if(Autorizacija.K_Autorizacija(par))
                 {
             try
              {
                    try
                   {   
                     par[6]=w_operater;
                     par[7]=" ";

			
			         poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(" "));                           
                   } catch (Exception ep) {
                        ep.printStackTrace();
                   }
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));                           
              } catch (Exception ep) {
                       ep.printStackTrace();
              }     
                  }
                  else
                  {
                      Fun.ErrDialog(null, "Niste autorizirani!");
                  }
            }
           });
        JB_pregled.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent A) 
           {   
              // Opens the selected file. A path for which dali_ftp is true is first copied to a
              // temp file in pdfDirectory, that copy is opened, and the handler returns. Any other
              // path is opened directly. If the copy throws, the temp file created so far is still
              // opened.
              String[] par={"","","","","","",""};
              par[0]=w_poduzece;
        	  par[1]=w_nivo;
        	  par[2]=w_skladiste;
        	  par[3]=w_trgovina;
        	  par[4]=w_godina;
        	  par[5]=w_status;
        	  par[6]="Do01p01";

              int yk=jt.getSelectedRow();
			  if(yk > -1) 
              {
  			    Do01p01_5 test= new Do01p01_5();    	
     			test.main(args,null,null);
			    if (test.dali_ftp(jt.getValueAt(yk,1).toString().trim()))
			    {
					   File pdffile3 = new File(pdfDirectory);
			    	   try 
			    	   {
			  	    		   File pdffile1 = File.createTempFile("dok",".pdf",pdffile3);
			  	    		   sNameOfPdf=pdffile1.getCanonicalPath();
			  	    		   test.copy(jt.getValueAt(yk,1).toString().trim(), sNameOfPdf);
			  	       } catch(Exception sqle){
			  		 	  sqle.printStackTrace();
			  	          System.out.println(sqle.getMessage());
			  		   }
		  		        String[] ppp={sNameOfPdf};
	   	                try
	    	            {
	    	                  Fun.run(ppp);
	    	            } catch (Exception e) {
	    	              e.printStackTrace();
	    	            }
			  		   return;
			    }
			    	
			    String[] ppp={jt.getValueAt(yk,1).toString().trim()};
   	            try
    	        {
    	            Fun.run(ppp);
    	        } catch (Exception e) {
    	            e.printStackTrace();
    	        }
			  }
              else
			  {
		        poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
			  }   	              
            }
           });
        JB_likvidiraj.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent A) 
           {   
              // Runs Do02p01_likvidiraj on the selected file with a 19-slot parameter array:
              // par[6] is the operator, par[7] a fixed file path and par[8] the file to process. A
              // non-empty result path is stored as a new archive entry, logged and opened. A null
              // result throws at trim and is caught below.
              String[] par={"","","","","","","","","","","","","","","","","","",""};
              par[0]=w_poduzece;
        	  par[1]=w_nivo;
        	  par[2]=w_skladiste;
        	  par[3]=w_trgovina;
        	  par[4]=w_godina;
        	  par[5]=w_status;
        	  par[6]="Do02p01";
        	  
              int yk=jt.getSelectedRow();
			  if(yk > -1) 
              {
	           	  try
	              {
	           		  String file_za_likvidaciju =jt.getValueAt(yk,1).toString().trim();
	           		// ako je fajl na ftp-u, kopiraj ga u privremeni fajl u pdfDirectory
		     			Do01p01_5 test= new Do01p01_5();    	
		     			test.main(args,null,null);
					    if (test.dali_ftp(jt.getValueAt(yk,1).toString().trim()))
					    {
							   File pdffile3 = new File(pdfDirectory);
					    	   try 
					    	   {
					  	    		   File pdffile1 = File.createTempFile("dok",".pdf",pdffile3);
					  	    		   sNameOfPdf=pdffile1.getCanonicalPath();
					  	    		  // From here on, file_za_likvidaciju names the local temp
					  	    		  // copy, so Likvidiraj_doc reads a local file instead of the
					  	    		  // original path.
					  	    		  file_za_likvidaciju=sNameOfPdf;
					  	    		   test.copy(jt.getValueAt(yk,1).toString().trim(), sNameOfPdf);
					  	       } catch(Exception sqle){
					  		 	  sqle.printStackTrace();
					  	          System.out.println(sqle.getMessage());
					  		   }
					  		   
					    }
					    
						par[6]=w_operater;
						par[7]="c:\\ljogo.jpg";
						par[8]=file_za_likvidaciju;
						Do02p01_likvidiraj ppp1 = new Do02p01_likvidiraj();
						String  result_file = ppp1.Likvidiraj_doc(par);
						if (result_file.trim().compareTo("")!=0)
						{
			        	  String[] par1={"","","","","","","","","","","","","","","","","","",""};
			        	  par1[0]=w_poduzece;
			        	  par1[1]=w_nivo;
			        	  par1[2]=w_skladiste;
			        	  par1[3]=w_trgovina;
			        	  par1[4]=w_godina;
			        	  par1[5]=w_status;
			        	  par1[6]=w_operater;
			              par1[7]=" ";
			              par1[10]= w_sifdok;
			              par1[11]= w_brdok+"";
			              par1[12]= w_sifpart+"";
						
			                     // Builds a Do01p01_1 screen with the same context as the Add
			                     // action. It fills in the result file and a description naming
			                     // the source path, then clicks wdodaj and wok in that order to
			                     // store the entry.
			                     Do01p01_1 arh_screen = new Do01p01_1(par1,null);
						         arh_screen.w1_dokument.setValue(new String(result_file));
						         arh_screen.w_opis.setText(new String("Likvidirani dokument "+jt.getValueAt(yk,1).toString().trim()));
						     	 arh_screen.wdodaj.doClick();
						     	 arh_screen.wok.doClick();
						     	 // The refresh runs after wok so the newly stored row shows in the
						     	 // table. The log entry then records status "0", the action name
						     	 // LIKVIDIRANJE, and a text made from the OS user name and the
						     	 // document kind and number.
						     	 JB_refres.doClick();
						     	 Autorizacija.ALog(con,               
										w_poduzece,
										w_nivo,
										w_skladiste,
										w_trgovina,
										w_godina,
										"0",
										w_operater,
										"LIKVIDIRANJE",
										new String(System.getProperty("user.name")+" likvidirao "+" Vrsta dokumenta="+w_sifdok+ " broj dokumenta="+w_brdok));
						     	 
						   		    String[] pppuu={result_file};
			   	                    try
				    	            {
				    	              Fun.run(pppuu);
				    	            } catch (Exception e) {
				    	              e.printStackTrace();
				    	            }
			  				
			  				
						}
		              } catch (Exception e) {
	    	              e.printStackTrace();
	    	          }
			  }
              else
			  {
		        poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Selektiraj dokument za likvidiranje"));
			  }   	              

            }
           });
        JB_refres.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent A) 
           {   
              // Reloads the table rows with the current sql_where filter.
              pomrefresh();
            }
           });
                
        JB_help.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent A) 
           {
			  // Opens helpDirectory + "/Do02p01.pdf". If the setting is missing, this becomes
			  // "N/A/Do02p01.pdf".
			  String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

   	            try
    	        {
    	            Fun.run(ppp);
    	        } catch (Exception e) {
    	            e.printStackTrace();
    	        }
	 
            }
           });
 
        
	    // Created after the handlers that use it. No handler can fire before this point because
	    // the window is made visible only in main, after the constructor returns.
	    poruka = new JLabel("  ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            
        JPanel por=new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
 
    	JPanel textControlsPane = new JPanel();
    	// Constraint names must match the keys given to add below. The table is inset 30 px from
    	// the top and sides and ends 150 px above the bottom, and the message bar sits 50 px above
    	// the bottom. The bottom buttons are chained left to right from JB_help with 10 px gaps, 8
    	// px above the bottom.
    	String[] constraints = {
    	    "jsp.top=form.top+30", 
    	    "jsp.left=form.left+30",	 
    	    "jsp.right=form.right-30",	 
    	    "jsp.bottom=form.bottom-150",

    	    "por.bottom=form.bottom-50", 
    	    "por.hcenter=form.hcenter",

    	    "JB_pdf.top=jsp.bottom+8",
    	    "JB_pdf.right=jsp.right",
    	    
    	    "JB_help.bottom=form.bottom-8",	 
    	    "JB_help.left=form.left+40",
    	    
    	    "JB_dodaj.bottom=form.bottom-8",
            "JB_dodaj.left=JB_help.right+10",

    	    
            "JB_trazi.bottom=form.bottom-8", 
    	    "JB_trazi.left=JB_dodaj.right+10",

    	    "JB_refres.bottom=form.bottom-8", 
    	    "JB_refres.left=JB_trazi.right+10",
    	    
    	    "JB_pregled.bottom=form.bottom-8", 
    	    "JB_pregled.left=JB_refres.right+10",

    	    "JB_likvidiraj.bottom=form.bottom-8", 
    	    "JB_likvidiraj.left=JB_pregled.right+10",
    	    
    	 };
    	XmFormLayout mfm = new XmFormLayout(constraints);
    	mfm.setDebug(false);
    	textControlsPane.setLayout(mfm);
    	textControlsPane.setPreferredSize(new Dimension(300, 300));
    	     	
        // Adding jsp here moves it out of the original content pane, since a Swing component has
        // only one parent.
        textControlsPane.add("jsp", jsp);

        textControlsPane.add("JB_pdf", JB_pdf);        
        textControlsPane.add("por", por);
        textControlsPane.add("JB_help",JB_help);
        textControlsPane.add("JB_trazi", JB_trazi);        
        textControlsPane.add("JB_dodaj", JB_dodaj);
        textControlsPane.add("JB_refres", JB_refres);
        textControlsPane.add("JB_pregled", JB_pregled);
        textControlsPane.add("JB_likvidiraj", JB_likvidiraj);
                
    	// Replaces the content pane used earlier, so only this form layout is shown.
    	this.setContentPane(textControlsPane);

	}

	

	
	/**
	 * Renders date cells right-aligned with the dateFormat pattern read in the constructor, so it
	 * must be created after the settings load. A null value shows as an empty cell.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		DateFormat formatter;
		public DateRenderer()      { formatter = new SimpleDateFormat(dateFormat); }
					
	   public void setValue(Object value) 
	    {
	    	  if (formatter==null) {
	            formatter = DateFormat.getDateInstance();
	            setHorizontalAlignment( SwingConstants.RIGHT );
	        }
	    	  setText((value == null) ? "" : formatter.format(value));
	        setHorizontalAlignment( SwingConstants.RIGHT );
	    }
	}
		
	/**
	 * Right-aligns numbers with a DecimalFormat. Values must be Double, since any other type
	 * throws ClassCastException. For example, pattern "#,##0.00" turns 1234.5 into "1,234.50" in
	 * an English locale.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer 
	{
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
		DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
		DecimalRenderer(DecimalFormat formatter) { this.formatter = formatter; setHorizontalAlignment( SwingConstants.RIGHT );}

		public void setValue(Object value) {
		setText((value == null) ? "" : formatter.format(((Double)value).doubleValue() ));
		}
			
	}

	
	
    /**
     * Takes a fresh connection from IniXml.getConnection() into con, then runs the join for this
     * company plus sql_where. Each row becomes a Vector of Integer redbr, String path and trimmed
     * String opis. Any error is printed and null is returned. Sorting godina, brdok and redbr
     * descending puts the newest entries of each document first.
     */
    public Vector getFileStats() 
	{
		
		String sql;
	    Vector results = new Vector();
	    try
        {
              con = IniXml.getConnection();
              sql = "select "+
              "   t1.poduzece "+
              ",  t1.oj       "+
              ",  t1.godina   "+
              ",  t1.sifdok   "+
              ",  t1.brdok    "+
              ",  t1.redbr    "+
              ",  t1.path     "+
              ",  t1.opis     "+
              ",  t1.status   "+
              ",  t1.sifpart  "+
              ",  t2.nazdok   "+
              "   from tdocarh t1 , tvrdokum t2"+
              "  where t1.poduzece    = "+w_poduzece.trim()+
              " and   t2.poduzece    = t1.poduzece   " +
              " and   t2.sifdok      = t1.sifdok   "+sql_where+
              " order by  t1.poduzece, t1.oj, t1.godina desc, t1.sifdok, t1.brdok desc, t1.redbr desc" ;
              Fun.MyDebug("getfilestats"+sql);
              Statement stmt_read = con.createStatement();
              ResultSet rs=stmt_read.executeQuery(sql);
                     
              while (rs.next()) 
              {
             	    Vector red= new Vector();
             	    red.add (new Integer(Fun.myGetInt(rs,"redbr")));
             	    red.add (new String(Fun.myGetString(rs,"path")));
             	    red.add (new String( Fun.myGetString(rs,"opis").trim()));
             	    
             	    results.add(red);
              }
              rs.close();
              stmt_read.close();
              return results;
              
        } catch(Exception sqle){
	                     sqle.printStackTrace();
	                     System.out.println(sqle.getMessage());
	                     return null;
	    }
	        	
	}

    /**
     * Loads the rows into _model and installs it on jt. Installing a model recreates the columns,
     * so the header renderer, widths and alignments are applied again; without this they would
     * fall back to JTable defaults. The message line is cleared at the end.
     */
    public void pomrefresh()
    {
       String[] par={"","","","","","",""};
       par[0]=w_poduzece;
       par[1]=w_nivo;
       par[2]=w_skladiste;
       par[3]=w_trgovina;
       par[4]=w_godina;
       par[5]=w_status;
       par[6]=w_operater;
          
       Vector pom= getFileStats();
       _model.setDataVector(pom,vnames);
       
       jt.setModel(_model);
      
       Font pomfont=new Font("Dialog", Font.BOLD,15);
       jt.getTableHeader().setFont(pomfont);
     
       MultiLineHeaderRenderer h_renderer=new MultiLineHeaderRenderer();
       @SuppressWarnings("rawtypes")
	Enumeration myenum = jt.getColumnModel().getColumns();
       while(myenum.hasMoreElements()) 
	   {
             ((TableColumn)myenum.nextElement()).setHeaderRenderer(h_renderer);
	   }

       jt.getColumnModel().getColumn(0).setPreferredWidth(70);
       jt.getColumnModel().getColumn(1).setPreferredWidth(450);
      
       DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT );
       DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
       renderer_left.setHorizontalAlignment(SwingConstants.LEFT  );
       DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
       renderer_center.setHorizontalAlignment(SwingConstants.CENTER  );
    	
       TableColumn namecol5 = jt.getColumnModel().getColumn(0);
       namecol5.setCellRenderer(renderer_right);
       TableColumn namecol6 = jt.getColumnModel().getColumn(1);
       namecol6.setCellRenderer(renderer_left);
       
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("")); 
       
    }

	
    /**
     * Returns opis for one redbr under the same company and sql_where filter. It returns " " when
     * no row matches and null on any error. With no ORDER BY, the database decides which row is
     * read when several share the redbr.
     */
    public String citaj_opis(int redni)
	{
		
		String sql;
		String results=" ";
	    try
        {
              con = IniXml.getConnection();
              sql = "select "+
              "   t1.opis  "+
              "     from tdocarh t1 "+
              "  where t1.poduzece    = "+w_poduzece.trim()+sql_where+
              " and t1.redbr = "+redni ;
            
              Statement stmt_read = con.createStatement();
              ResultSet rs=stmt_read.executeQuery(sql);
              if (rs.next()) 
              {
             	    results =Fun.myGetString(rs,"opis");

              }
              rs.close();
              stmt_read.close();
              return results;
              
        } catch(Exception sqle){
	                     sqle.printStackTrace();
	                     System.out.println(sqle.getMessage());
	                     return null;
	    }
	        	
	}
    
	 /**
	  * True only when the tvrdokum row for this company and document kind has oj equal to 1. A
	  * missing row, any other value or any exception gives false. It uses the connection opened in
	  * the constructor.
	  */
	 private boolean dali_vrdok_po_oj(String vrdok)
	 {
		 boolean dali_oj=false;
		 try {
		String sql=" select oj from tvrdokum where       poduzece = "+this.w_poduzece+	      		
					" and    sifdok =  "+vrdok;
		 Statement stmt_read = con.createStatement();
		 ResultSet rs=stmt_read.executeQuery(sql);
		 if (rs.next())
		 {
			 if (Fun.myGetInt(rs,"oj")==1)
				 dali_oj=true;
		 }
		 rs.close();
         stmt_read.close();
         
        } catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
         return dali_oj;
	}
	 
	 /**
	  * Shows an AWT FileDialog that starts in ./prt with load.doc preselected and returns the
	  * directory of the chosen file. An exception gives "".
	  */
	 private String select_dir1(String par)
	 {
			String result="";

			try {
				   FileDialog saveFile = new FileDialog((Frame) null,Fun.Convert("Izaberi mapu za snimanje dokumenta"),FileDialog.LOAD);
		           saveFile.setDirectory("./prt");
		           saveFile.setFile("load.doc");
		           saveFile.setVisible(true);
		           result=saveFile.getDirectory();

			   } catch(Exception sqle){
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		           return "";
		   }
		   return result;

	 }

	 /**
	  * Builds a new folder-only chooser each time and returns the chosen absolute path plus a
	  * backslash. On cancel getSelectedFile is null, and the resulting exception is caught and
	  * turned into "".
	  */
	 private String select_dir(String par)
	 {
			String result="";

			try {
		           final JFileChooser fc = new JFileChooser();
		           fc.setDialogTitle("Izaberi mapu za snimanje dokumenta");
		           fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY ); 	
		           fc.showDialog(null, "Select");
		           result=new String(fc.getSelectedFile().getAbsolutePath()+"\\");

			   } catch(Exception sqle){
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		           return "";
		   }
		   return result;

	 }

	
	
     /**
      * If construction throws, for example with fewer than ten arguments, the error is printed and
      * no window is shown.
      */
     public static void main(String args[]) 
	 {
		     try
		     {
		          Do02p01 tf = new Do02p01(args);	      
		          tf.setVisible(true);
                   } catch (Exception e) {
                       e.printStackTrace();
                       System.out.println("Error in main");
		     }
		     
	 }

  }
